package com.braralio.core;

import com.app.model.h;
import com.app.model.p;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Immutable, serializable row for a list of users or groups; isPost is false for users and true
 * for groups.
 */
public class ListItem implements Serializable {
   public final  long id;
   public final  boolean isPost;
   public final  String title;
   public final String coverUrl;



    public ListItem(long id, boolean isPost, String title, String coverUrl) {
        this.id = id;
        this.isPost = isPost;
        this.title = title;
        this.coverUrl = coverUrl;
    }


    /**
     * Every element must be a p, or the cast throws ClassCastException; an empty input gives an
     * empty list.
     */
    public static List fromUsers(List usersList){
         List itemList=new ArrayList();
        for(Object userObj:usersList){
            p user=(p)userObj;
            // Title is first and last name joined by one space; the cover is j when it is
            // non-null, otherwise i.
            itemList.add(new ListItem(user.a,false,user.b+" "+user.c,user.j!=null?user.j:user.i));
        }
        return itemList;
    }


      /**
       * Every element must be an h; an empty input gives an empty list.
       */
      public static List fromGroups(List groupsList){
        List itemList=new ArrayList();
        for(Object groupObj:groupsList){
            h group=(h)groupObj;
            itemList.add(new ListItem(group.a,true,group.b,group.c));
        }
        return itemList;
    }

}

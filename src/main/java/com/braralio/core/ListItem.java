package com.braralio.core;

import com.app.model.ArtistInfo;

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
     * Every element must be an ArtistInfo, or the cast throws ClassCastException; an empty input gives an
     * empty list.
     */
    public static List fromUsers(List usersList){
         List itemList=new ArrayList();
        for(Object userObj:usersList){
            ArtistInfo user=(ArtistInfo)userObj;
            // Title is first and last name joined by one space; the cover is the photo.
            itemList.add(new ListItem(user.id,false,user.firstName+" "+user.lastName,user.photo));
        }
        return itemList;
    }


      /**
       * Every element must be an ArtistInfo; an empty input gives an empty list.
       */
      public static List fromGroups(List groupsList){
        List itemList=new ArrayList();
        for(Object groupObj:groupsList){
            ArtistInfo group=(ArtistInfo)groupObj;
            itemList.add(new ListItem(group.id,true,group.name,group.photo));
        }
        return itemList;
    }

}

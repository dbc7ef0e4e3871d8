/*
 * Downloads a chart feed as XML text, parses each item element into a ChartItem and returns the
 * items in document order. fetchChart drives the flow: buildUrl appends the chart name to the
 * fixed feed prefix, FetchHelper retrieves the text, parseItems walks the DOM and stripLabel trims
 * each title. Nothing is kept between calls except the constant prefix.
 */
package com.braralio.billboard;

import android.util.Log;

import app.net.FetchHelper;
import app.net.ParamMap;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class BillboardChart {
    private static String baseUrl = "http://www.billboard.com/rss/charts/";
    
    /**
     * Network and parser failures reach the caller unchanged; each parsed item is logged at
     * verbose level before the list is returned.
     */
    public static List <ChartItem> fetchChart(String chartName) throws IOException, ParserConfigurationException, SAXException{
        ParamMap pmap=new ParamMap();
        String url=buildUrl(chartName);
        String chartxmlString=FetchHelper.fetchUrl(url,pmap);
        
        List <ChartItem> items=parseItems(chartxmlString);
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            ChartItem item = (ChartItem) iterator.next();
            Log.v("BillBoardApi","item:"+item);
            
        }
        
        return items;
    }
    
    /**
     * Each item must contain all eight child tags; a missing one makes item(0) return null and the
     * method throws a NullPointerException.
     */
    private static List <ChartItem> parseItems(String xml) throws IOException, ParserConfigurationException, SAXException{
        List <ChartItem> items=new ArrayList<ChartItem>();
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        InputSource is = new InputSource();
        is.setCharacterStream(new StringReader(xml));

        Document doc = db.parse(is); 
        doc.getDocumentElement().normalize();
        // This matches item elements at any depth, not only direct children of the root.
        NodeList nodeList = doc.getElementsByTagName("item");

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                ChartItem chartitem = new ChartItem();
                Element element = (Element) node;
                // Lookups search every descendant of the item, so the first matching tag in
                // document order supplies each value.
                chartitem.title=stripLabel(element.getElementsByTagName("title").item(0).getTextContent());
                chartitem.artist=element.getElementsByTagName("artist").item(0).getTextContent();
                chartitem.chartItemTitle=element.getElementsByTagName("chart_item_title").item(0).getTextContent();
                chartitem.rankThisWeek=element.getElementsByTagName("rank_this_week").item(0).getTextContent();
                chartitem.rankLastWeek=element.getElementsByTagName("rank_last_week").item(0).getTextContent();
                chartitem.description=element.getElementsByTagName("description").item(0).getTextContent();
                chartitem.category=element.getElementsByTagName("category").item(0).getTextContent();
                chartitem.pubDate=element.getElementsByTagName("pubDate").item(0).getTextContent();
                items.add(chartitem);
            }
        }


        return items; 
    } 
    
    /**
     * Drops everything up to the first colon plus the one character after it, so "1: Song", with
     * its colon at index 1, yields "Song". Text with no colon, or with fewer than two characters
     * after the colon, such as "Hot:", comes back unchanged; null passes through.
     */
    private static String stripLabel(String selem){
        String ret=selem;
        if (selem!=null){
            int labelIndex=selem.indexOf(":");
            if (labelIndex>-1&&selem.length()>labelIndex+2){
                ret=selem.substring(labelIndex+2);
            }
        }
        return ret;
    }
    
    private static String buildUrl(String chartName){
        return baseUrl + chartName;
    }

}

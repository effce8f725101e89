/*
 * Describes a named entry with data and path strings, folder and parent flags, and an optional
 * list of child Option entries; instances sort by name, ignoring case.
 */
package com.almerel.pakistan.callrecorder.model;

import java.util.ArrayList;
import java.util.List;

public class Option implements Comparable<Option>{
    private String name;
    private String data;
    private String path;

    private List<Option> folderfilelist;


    public List<Option> getFolderfilelist() {
        return folderfilelist;
    }

    public void setFolderfilelist(List<Option> folderfilelist) {
        this.folderfilelist = folderfilelist;
    }

    private boolean folder;
    private boolean parent;

    /**
     * This constructor leaves folderfilelist null until setFolderfilelist is called.
     */
    public Option(String name,String data,String path,boolean folder,boolean parent)
    {
        this.name = name;
        this.data = data;
        this.path = path;
        this.folder=folder;
        this.parent=parent;

    }

    /**
     * Keeps the given list object itself, so later changes to that list show through
     * getFolderfilelist.
     */
    public Option(String name, String data, String path,boolean folder,boolean parent,ArrayList<Option> filelist) {
        this.name = name;
        this.data = data;
        this.path = path;
        this.folder = folder;
        this.parent = parent;
        folderfilelist=filelist;
    }

    public String getName()
    {
        return name;
    }
    public String getData()
    {
        return data;
    }
    public String getPath()
    {
        return path;
    }

    /**
     * Lowercases both names and compares them, so "apple" sorts before "Banana". A null name on
     * this throws IllegalArgumentException, and a null name on o fails with NullPointerException.
     */
    @Override
    public int compareTo(Option o) {
        if(this.name != null)
            return this.name.toLowerCase().compareTo(o.getName().toLowerCase());
        else
            throw new IllegalArgumentException();
    }



    public boolean isFolder() {
        return folder;
    }
    public boolean isParent(){
        return parent;
    }

}

/*
 * Pairs an id with a tab title; LuckDrawFragment builds the id-0 entry itself, and the rest arrive
 * in type lists.
 */
package com.pritania.entity;

public class Type {
    private int id;
    private String title;

    public Type(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}

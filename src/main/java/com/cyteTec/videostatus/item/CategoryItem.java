package com.cyteTec.videostatus.item;

/**
 * One category with its image and its video total, shown by CategoryAdapter.
 */
public class CategoryItem {

    private String name;
    private String image;
    private String total;

    public CategoryItem(String name, String image, String total) {
        this.name = name;
        this.image = image;
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getTotal() {
        return total;
    }
}

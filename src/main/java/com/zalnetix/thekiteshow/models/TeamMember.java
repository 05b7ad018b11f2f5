/*
 * Holds one team member's name, label, bio and drawable resource for the About screen's list.
 * Every field is final and set only by the constructor.
 */
package com.zalnetix.thekiteshow.models;

import android.support.annotation.DrawableRes;

/**
 * A member of the show's team as the About screen lists them.
 */
public class TeamMember {
    private final String name;
    private final String label;
    private final String bio;
    /**
     * A drawable resource id, not a bitmap. The caller resolves it when binding.
     */
    private final int image;

    public TeamMember(String name, String label, String bio, @DrawableRes int image) {
        this.name = name;
        this.label = label;
        this.bio = bio;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getBio() {
        return bio;
    }

    @DrawableRes
    public int getImage() {
        return image;
    }
}

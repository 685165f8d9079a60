/*
 * Holds one test item from a getViewTest reply and implements Parcelable so it can be passed
 * between Android components. writeToParcel and the private Parcel constructor must keep the same
 * field order, TypeId then Item then SubCategory, because a Parcel is read back in the order it
 * was written.
 */
package com.norlalia.patient.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ViewTestModel implements Parcelable {

    @SerializedName("typeid")
    private String TypeId;

    @SerializedName("Item")
    private String Item;

    @SerializedName("SubCategory")
    private String SubCategory;

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

    public String getSubCategory() {
        return SubCategory;
    }

    public void setSubCategory(String subCategory) {
        SubCategory = subCategory;
    }

    private ViewTestModel(Parcel in) {
        TypeId = in.readString();
        Item = in.readString();
        SubCategory = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TypeId);
        dest.writeString(Item);
        dest.writeString(SubCategory);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields holds a file descriptor.
        return 0;
    }

    /**
     * Android requires a public static field with exactly this name to rebuild instances from a
     * Parcel; newArray sizes the arrays used when a Parcel holds several items.
     */
    public static final Creator<ViewTestModel> CREATOR = new Creator<ViewTestModel>() {
        @Override
        public ViewTestModel createFromParcel(Parcel in) {
            return new ViewTestModel(in);
        }

        @Override
        public ViewTestModel[] newArray(int size) {
            return new ViewTestModel[size];
        }
    };
}

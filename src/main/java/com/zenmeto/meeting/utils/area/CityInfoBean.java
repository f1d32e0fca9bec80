/*
 * Holds a place's id, name and child places, and can be written to and rebuilt from a Parcel,
 * children included. The Parcel constructor must read fields in the same order writeToParcel
 * writes them: id, name, then the child list.
 */
package com.zenmeto.meeting.utils.area;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// A province, city or area with the places under it; passed to AreaActivity as "bundata".
public class CityInfoBean implements Parcelable {
    private String id;
    private String name;
    private List<CityInfoBean> cityList;

    public CityInfoBean() {
    }

    protected CityInfoBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Rebuilds each child through this same CREATOR, so the whole tree under this place is
        // restored; a null list written by writeTypedList comes back as null.
        cityList = in.createTypedArrayList(CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityInfoBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityInfoBean> cityList) {
        this.cityList = cityList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(cityList);
    }

    @Override
    public int describeContents() {
        // Zero because nothing here holds a file descriptor.
        return 0;
    }

    public static final Creator<CityInfoBean> CREATOR = new Creator<CityInfoBean>() {
        @Override
        public CityInfoBean createFromParcel(Parcel in) {
            return new CityInfoBean(in);
        }

        @Override
        public CityInfoBean[] newArray(int size) {
            return new CityInfoBean[size];
        }
    };
}

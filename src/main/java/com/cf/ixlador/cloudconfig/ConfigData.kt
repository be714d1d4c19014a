/*
 * Holds one config entry (a function type, section, priority and data string) that can travel
 * through an Android Parcel or Java serialization, and sorts by priority. The parcel constructor
 * and writeToParcel must handle the same four fields in the same order, and CREATOR is the hook
 * the framework uses to rebuild instances and arrays from a parcel.
 */
package com.cf.ixlador.cloudconfig

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class ConfigData : Comparable<ConfigData>, Parcelable, Serializable {

    var funcType = 0
    var section: String? = null
    var priority = 0
    var data: String? = null

    constructor() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would shift every later field into the wrong property.
     */
    constructor(source: Parcel): this() {
        funcType = source.readInt()
        section = source.readString()
        priority = source.readInt()
        data = source.readString()
    }

    override fun toString(): String {
        return StringBuilder()
            .append("ConfigInfo [func_type=")
            .append(funcType)
            .append(", section=")
            .append(section)
            .append(", priority=")
            .append(priority)
            .append(", data=")
            .append(data)
            .append("]")
            .toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(funcType)
        dest.writeString(section)
        dest.writeInt(priority)
        dest.writeString(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun compareTo(another: ConfigData): Int {
        // Orders ascending by priority: an entry with priority 3 compared with one of 5 yields -2,
        // so the 3 entry sorts first.
        return priority - another.priority
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConfigData> = object : Parcelable.Creator<ConfigData> {
            override fun createFromParcel(source: Parcel): ConfigData = ConfigData(source)
            override fun newArray(size: Int): Array<ConfigData?> = arrayOfNulls(size)
        }
    }
}

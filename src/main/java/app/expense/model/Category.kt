/*
 * Holds one category row and moves it through a Parcel. writeToParcel writes the id, title and
 * colour code, and CREATOR reads them in that same order, so any change must be made to both.
 */
package app.expense.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of the Category table.
 */
data class Category(
    @JvmField val categoryId: Int?,
    @JvmField val title: String,
    @JvmField val colorCode: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue records a type tag, so a null categoryId is kept and readValue(null) returns
        // it as null.
        dest.writeValue(categoryId)
        dest.writeString(title)
        dest.writeString(colorCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Category> {
            override fun createFromParcel(source: Parcel) =
                Category(source.readValue(null) as Int?, source.readString()!!, source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Category>(size)
        }
    }
}

/*
 * Holds one account row and moves it through a Parcel. writeToParcel writes the nullable id, title
 * and colour code, and CREATOR reads them back in that same order, so the two must change
 * together.
 */
package app.expense.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of the Account table.
 */
data class Account(
    @JvmField val accountId: Int?,
    @JvmField val title: String,
    @JvmField val colorCode: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags the value with its type, so a null id is written too and readValue(null)
        // gives it back as null.
        dest.writeValue(accountId)
        dest.writeString(title)
        dest.writeString(colorCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Account> {
            override fun createFromParcel(source: Parcel) =
                Account(source.readValue(null) as Int?, source.readString()!!, source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Account>(size)
        }
    }
}

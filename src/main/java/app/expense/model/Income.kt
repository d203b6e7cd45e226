/*
 * Holds one income row and moves it through a Parcel; it has the fields of Expense without paid
 * and notify. writeToParcel and CREATOR share one order of six fields: the three nullable ids
 * through writeValue and readValue, then title, amount and the date.
 */
package app.expense.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * One row of the Income table; date is stored as epoch milliseconds.
 */
data class Income(
    @JvmField val uid: Int?,
    @JvmField val accountId: Int?,
    @JvmField val categoryId: Int?,
    @JvmField val title: String,
    @JvmField val amount: Float,
    @JvmField val date: Date
) : Parcelable {

    // MainActivityViewModel reads the title as name.
    val name: String get() = title

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(uid)
        dest.writeValue(accountId)
        dest.writeValue(categoryId)
        dest.writeString(title)
        dest.writeFloat(amount)
        // Only the millisecond count is written, so CREATOR rebuilds a new Date for the same
        // instant.
        dest.writeLong(date.time)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Income> {
            override fun createFromParcel(source: Parcel) = Income(
                source.readValue(null) as Int?, source.readValue(null) as Int?, source.readValue(null) as Int?,
                source.readString()!!, source.readFloat(), Date(source.readLong())
            )

            override fun newArray(size: Int) = arrayOfNulls<Income>(size)
        }
    }
}

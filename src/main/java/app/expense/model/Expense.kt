/*
 * Holds one expense row and moves it through a Parcel. writeToParcel and CREATOR handle the eight
 * fields in the same order: nullable ids through writeValue and readValue, so a null survives;
 * booleans as 0 or 1 ints; and the date as epoch milliseconds. The static copy builds a new
 * Expense in which each set mask bit keeps e's field and each clear bit takes the argument. For
 * example, mask 223 (every bit but 32) keeps all of e except paid. When bit 8 or 64 is clear, a
 * null title or date throws at the !!.
 */
package app.expense.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * One row of the Expense table; date is stored as epoch milliseconds.
 */
data class Expense(
    @JvmField val uid: Int?,
    @JvmField val accountId: Int?,
    @JvmField val categoryId: Int?,
    @JvmField val title: String,
    @JvmField val amount: Float,
    @JvmField var paid: Boolean,
    @JvmField val date: Date,
    @JvmField val notify: Boolean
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
        dest.writeInt(if (paid) 1 else 0)
        dest.writeLong(date.time)
        dest.writeInt(if (notify) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Expense> {
            // The reads must follow the write order exactly; reading one field out of place shifts
            // every field after it.
            override fun createFromParcel(source: Parcel) = Expense(
                source.readValue(null) as Int?, source.readValue(null) as Int?, source.readValue(null) as Int?,
                source.readString()!!, source.readFloat(), source.readInt() != 0, Date(source.readLong()), source.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<Expense>(size)
        }

        /**
         * Java form of copy with Kotlin's default mask: a set bit (1 shl position) keeps that field of e.
         */
        @JvmStatic
        fun copy(e: Expense, uid: Int?, accountId: Int?, categoryId: Int?, title: String?, amount: Float, paid: Boolean,
                 date: Date?, notify: Boolean, mask: Int): Expense = Expense(
            if (mask and 1 != 0) e.uid else uid,
            if (mask and 2 != 0) e.accountId else accountId,
            if (mask and 4 != 0) e.categoryId else categoryId,
            if (mask and 8 != 0) e.title else title!!,
            if (mask and 16 != 0) e.amount else amount,
            if (mask and 32 != 0) e.paid else paid,
            if (mask and 64 != 0) e.date else date!!,
            if (mask and 128 != 0) e.notify else notify
        )
    }
}

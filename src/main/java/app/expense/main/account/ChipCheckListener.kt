/*
 * When a chip becomes checked, stores its tagged Account on the observer's fragment and calls
 * selectAccount; unchecking a chip is ignored.
 */
package app.expense.main.account

import android.widget.CompoundButton
import app.expense.model.Account

class ChipCheckListener(private val observer: AccountChipsObserver) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            observer.fragment.account = buttonView!!.tag as Account
            observer.fragment.selectAccount(observer.fragment.account)
        }
    }

}

package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.peldetor.expensemanager.R

// The views of activity_main that MainActivity reaches by their ids, as the synthetic import names them.
val Activity.image_back: ImageView get() = findViewById(R.id.image_back)
val Activity.text_toolbar_calendar: TextView get() = findViewById(R.id.text_toolbar_calendar)
val Activity.text_toolbar_title: TextView get() = findViewById(R.id.text_toolbar_title)
val Activity.bottom_appbar: BottomNavigationView get() = findViewById(R.id.bottom_appbar)

package app.expense.data

/**
 * One bar of the category graph: a category's title, colour and whole-unit total.
 */
data class Category(
    @JvmField val title: String,
    @JvmField val colorCode: String,
    @JvmField val value: Int
)

/*
 * Immutable value for one category row: id, title, colour code, amount and a whole-number percent.
 * The constructor rejects a null title or colorCode. equals, hashCode and toString all use the
 * same five fields.
 */
package app.overview.category;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryOverviewModel {
    public final float amount;
    public final String colorCode;
    public final int id;
    public final int percent;
    public final String title;

    public CategoryOverviewModel(int id, String title, String colorCode, float amount, int percent) {
        if (title == null) {
            Intrinsics.checkNotNullParameter(title, "title");
            throw null;
        } else if (colorCode == null) {
            Intrinsics.checkNotNullParameter(colorCode, "colorCode");
            throw null;
        } else {
            this.id = id;
            this.title = title;
            this.colorCode = colorCode;
            this.amount = amount;
            this.percent = percent;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CategoryOverviewModel) {
                CategoryOverviewModel categoryOverviewModel = (CategoryOverviewModel) obj;
                // amount is compared with Float.compare, so NaN equals NaN and -0.0f differs from
                // 0.0f, consistent with floatToIntBits in hashCode; percent is compared as a plain
                // int.
                if (this.id == categoryOverviewModel.id && Intrinsics.areEqual(this.title, categoryOverviewModel.title) && Intrinsics.areEqual(this.colorCode, categoryOverviewModel.colorCode) && Float.compare(this.amount, categoryOverviewModel.amount) == 0 && this.percent == categoryOverviewModel.percent) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds id, title, colorCode and the amount bits with h*31 + next, then adds percent last
        // without a further multiply. For example, id 1, title "A", colorCode "B", amount 0f and
        // percent 50 give 94302 before the amount, 2923362 after it, and 2923412 in the end.
        int hash = this.id * 31;
        String title = this.title;
        int hashWithTitle = (hash + (title != null ? title.hashCode() : 0)) * 31;
        String colorCode = this.colorCode;
        return ((Float.floatToIntBits(this.amount) + ((hashWithTitle + (colorCode != null ? colorCode.hashCode() : 0)) * 31)) * 31) + this.percent;
    }

    @Override
    public String toString() {
        // For example: CategoryOverviewModel(id=1, title=A, colorCode=B, amount=0.0, percent=50).
        StringBuilder builder = new StringBuilder("CategoryOverviewModel(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", colorCode=");
        builder.append(this.colorCode);
        builder.append(", amount=");
        builder.append(this.amount);
        builder.append(", percent=");
        builder.append(this.percent);
        builder.append(")");
        return builder.toString();
    }
}

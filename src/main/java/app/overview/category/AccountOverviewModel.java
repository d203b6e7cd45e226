/*
 * Immutable value for one account row: id, title, colour code, and income and expense totals. The
 * constructor rejects a null title or colorCode. equals, hashCode and toString all cover the same
 * five fields, so instances with equal fields behave alike as map keys or set members.
 */
package app.overview.category;

import kotlin.jvm.internal.Intrinsics;

public final class AccountOverviewModel {
    public final String colorCode;
    public final float expenseTotal;
    public final int id;
    public final float incomeTotal;
    public final String title;

    /**
     * title is checked before colorCode; when either is null, no field is assigned and the Kotlin
     * null-parameter exception is thrown.
     */
    public AccountOverviewModel(int id, String title, String colorCode, float incomeTotal, float expenseTotal) {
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
            this.incomeTotal = incomeTotal;
            this.expenseTotal = expenseTotal;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AccountOverviewModel) {
                AccountOverviewModel accountOverviewModel = (AccountOverviewModel) obj;
                // Float.compare makes NaN equal to NaN and 0.0f differ from -0.0f, which matches
                // the floatToIntBits values used in hashCode.
                if (this.id == accountOverviewModel.id && Intrinsics.areEqual(this.title, accountOverviewModel.title) && Intrinsics.areEqual(this.colorCode, accountOverviewModel.colorCode) && Float.compare(this.incomeTotal, accountOverviewModel.incomeTotal) == 0 && Float.compare(this.expenseTotal, accountOverviewModel.expenseTotal) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields as h = h*31 + next in field order: id, title, colorCode, incomeTotal
        // bits, expenseTotal bits, with silent int overflow. For example, id 1, title "A",
        // colorCode "B" and both totals 0f give 31, then 2976, then 94302, then 2923362, and
        // finally 2923362.
        int hash = this.id * 31;
        String title = this.title;
        int hashWithTitle = (hash + (title != null ? title.hashCode() : 0)) * 31;
        String colorCode = this.colorCode;
        return Float.floatToIntBits(this.expenseTotal) + ((Float.floatToIntBits(this.incomeTotal) + ((hashWithTitle + (colorCode != null ? colorCode.hashCode() : 0)) * 31)) * 31);
    }

    @Override
    public String toString() {
        // For example: AccountOverviewModel(id=1, title=A, colorCode=B, incomeTotal=0.0,
        // expenseTotal=0.0).
        StringBuilder builder = new StringBuilder("AccountOverviewModel(id=");
        builder.append(this.id);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", colorCode=");
        builder.append(this.colorCode);
        builder.append(", incomeTotal=");
        builder.append(this.incomeTotal);
        builder.append(", expenseTotal=");
        builder.append(this.expenseTotal);
        builder.append(")");
        return builder.toString();
    }
}

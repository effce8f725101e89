/*
 * Supplies the migrations that DatabaseHelper runs, in array order.
 */
package com.valrotia.database.src.internal;

import com.valrotia.database.src.Migration;

public interface MigrationProvider {
    Migration[] migrations();
}

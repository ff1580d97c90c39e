/*
 * CoreModel subclass that pairs a DynamicCoreFilterDAO with an int dateHistory. dateHistory
 * defaults to 0 and is stored without range checks.
 */
package com.bellarel.models.dynamic;

import com.bellarel.models.CoreModel;

public class VacancyFilterDAO extends CoreModel {
    private DynamicCoreFilterDAO dynamicCoreDAO;
    private int dateHistory;

    public DynamicCoreFilterDAO getDynamicCoreDAO() {
        return dynamicCoreDAO;
    }

    public void setDynamicCoreDAO(DynamicCoreFilterDAO dynamicCoreDAO) {
        this.dynamicCoreDAO = dynamicCoreDAO;
    }

    public int getDateHistory() {
        return dateHistory;
    }

    public void setDateHistory(int dateHistory) {
        this.dateHistory = dateHistory;
    }

    @Override
    public String toString() {
        // dynamicCoreDAO is rendered through its own toString, or as null when unset, so this
        // output depends on that class's format.
        return "VacancyFilterDAO{" +
                "dynamicCoreDAO=" + dynamicCoreDAO +
                ", dateHistory=" + dateHistory +
                '}';
    }
}

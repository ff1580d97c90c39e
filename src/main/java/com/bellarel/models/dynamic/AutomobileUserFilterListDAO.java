/*
 * Wraps a list of AutomobileUserFilterDAO entries in a CoreModel subclass. The setter keeps the
 * given list reference, and the field stays null until it is set.
 */
package com.bellarel.models.dynamic;

import com.bellarel.models.CoreModel;

import java.util.List;

public class AutomobileUserFilterListDAO extends CoreModel {
    private List<AutomobileUserFilterDAO> automobileUserFilterDAOs;

    public List<AutomobileUserFilterDAO> getAutomobileUserFilterDAOs() {
        return automobileUserFilterDAOs;
    }

    public void setAutomobileUserFilterDAOs(List<AutomobileUserFilterDAO> automobileUserFilterDAOs) {
        this.automobileUserFilterDAOs = automobileUserFilterDAOs;
    }
}

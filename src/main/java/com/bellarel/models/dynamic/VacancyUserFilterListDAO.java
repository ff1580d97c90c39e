/*
 * CoreModel subclass wrapping a list of VacancyUserFilterDAO entries, which stays null until set.
 */
package com.bellarel.models.dynamic;

import com.bellarel.models.CoreModel;

import java.util.List;

public class VacancyUserFilterListDAO extends CoreModel {
    private List<VacancyUserFilterDAO> vacancyUserFilterListDAOs;

    public List<VacancyUserFilterDAO> getVacancyUserFilterListDAOs() {
        return vacancyUserFilterListDAOs;
    }

    public void setVacancyUserFilterListDAOs(List<VacancyUserFilterDAO> vacancyUserFilterListDAOs) {
        this.vacancyUserFilterListDAOs = vacancyUserFilterListDAOs;
    }

    @Override
    public String toString() {
        // The list is rendered through List.toString, which calls each element's toString, or
        // prints null if the list was never set.
        return "VacancyUserFilterListDAO{" +
                "vacancyUserFilterListDAOs=" + vacancyUserFilterListDAOs +
                '}';
    }
}

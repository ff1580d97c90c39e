package com.bellarel.models.dynamic;

/**
 * One vacancy user filter of VacancyUserFilterListDAO. No member is read yet.
 */
public class VacancyUserFilterDAO {
}

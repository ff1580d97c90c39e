package com.bellarel.models.dao.brands;

import com.bellarel.models.CoreModel;

import java.util.ArrayList;

/**
 * Brands sent along with the common CoreModel fields. brandList is null until the reply sets it.
 */
public class BrandDAOList extends CoreModel {
    private ArrayList<BrandDAO> brandList;

    public ArrayList<BrandDAO> getBrandList() {
        return brandList;
    }

    @Override
    public String toString() {
        return "BrandDAOList{" +
                "brandList=" + brandList +
                '}';
    }
}

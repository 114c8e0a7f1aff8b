/*
 * Adds a recipe name to SendBean; getFoodName returns whatever setFoodName last stored.
 */
package com.elterel.hy.newBell.ViewPageModular.Bean;

import com.elterel.hy.newBell.Modular.Bean.SendBean;

/**
 * 食谱（本地缓存）。
 */
public class FoodBean extends SendBean {
    private String foodName;

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }
}

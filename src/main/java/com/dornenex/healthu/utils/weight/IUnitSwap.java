package com.dornenex.healthu.utils.weight;

/**
 * @ClassName: IUnitSwap
 * @Description: 单位接口
 */
public interface IUnitSwap {

    /**
     * @return double    返回类型
     * @Title: toValue
     * @Description: 返回double类型数据
     */
    double toValue();

    /**
     * @return double    返回类型
     * @Title: getValue
     * @Description: 返回double类型数据
     */
    double getValue();

    /**
     * @return String  返回类型
     * @Title: toUnitString
     * @Description: 获取当前的单位
     */
    String toUnitString();

    /**
     * @return String  返回类型
     * @Title: getUnitString
     * @Description: 获取当前的单位
     */
    String getUnitString();

    /**
     * @return int
     * @Title: getIndex
     * @Description: 当前的单位索引
     */
    int getIndex();
}

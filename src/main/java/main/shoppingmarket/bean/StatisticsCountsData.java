/*
 * Wraps a single StatisticsCounts under data; getData returns null until setData is called.
 */
package main.shoppingmarket.bean;

public class StatisticsCountsData {

    private StatisticsCounts data;

    public StatisticsCounts getData() {
        return data;
    }

    public void setData(StatisticsCounts data) {
        this.data = data;
    }
}

/*
 * Request body fixed at construction, with no getters; all four values are sent together in one
 * search.
 */
package beans;

/**
 * 按车型搜索配件名的请求: 车型 id, VIN 码, 关键字, 条数
 */
public class SearchWithPositionRequestBean {
    private int carTypeId;
    private String vinCode;
    private String keyword;
    private int size;

    public SearchWithPositionRequestBean(int carTypeId, String vinCode, String keyword, int size) {
        this.carTypeId = carTypeId;
        this.vinCode = vinCode;
        this.keyword = keyword;
        this.size = size;
    }
}

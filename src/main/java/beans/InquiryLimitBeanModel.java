package beans;

/**
 * 询价次数限制: tagType 为限制类型, value 为剩余次数
 */
public class InquiryLimitBeanModel {
    private int tagType;
    private int value;

    public int getTagType() {
        return tagType;
    }

    public int getValue() {
        return value;
    }
}

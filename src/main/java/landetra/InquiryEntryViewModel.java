package landetra;

/**
 * 询价入口页的状态: 是否不带底部导航, 带入的 VIN 码
 */
public class InquiryEntryViewModel {
    public boolean isNoBottomNavigation;
    public String vin;
}

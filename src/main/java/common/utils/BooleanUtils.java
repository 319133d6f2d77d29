package common.utils;

public class BooleanUtils {

    /**
     * @return flags 中是否包含 flag 的所有位
     */
    public static boolean contains(int flags, int flag) {
        return (flags & flag) == flag;
    }
}

/*
 * Read-only response whose nested Model pairs this month's remaining count with the monthly
 * maximum. The used count is maxCount minus remainingCount; for example, 10 and 3 give 7 used.
 */
package beans;

/**
 * 帮我找次数限制接口的结果
 */
public class LimitQuoteBean {
    private boolean success;
    private Model model;

    public boolean isSuccess() {
        return success;
    }

    public Model getModel() {
        return model;
    }

    public static class Model {
        /** 本月剩余次数 */
        private int remainingCount;
        /** 每月次数 */
        private int maxCount;

        public int getRemainingCount() {
            return remainingCount;
        }

        public int getMaxCount() {
            return maxCount;
        }
    }
}

/*
 * Immutable pairing of a suite name with a data file name; MockInterceptor keeps these as map
 * values.
 */
package com.dorvorix.c_network.mock;

public class MockApiSuite {

    private String suiteName;
    private String dataFileName;

    public MockApiSuite(String suiteName, String dataFileName) {
        this.suiteName = suiteName;
        this.dataFileName = dataFileName;
    }

    public String getSuiteName() {
        return suiteName;
    }

    public String getDataFileName() {
        return dataFileName;
    }
}

package com.dorvorix.app.im.webservice.response;

/** An answer of the IM server that nothing here reads beyond its type. */
public class GarageInfoData {
}

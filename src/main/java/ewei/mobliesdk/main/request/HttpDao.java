/*
 * Turns calls for GET, DELETE, POST, PUT, downloads, picture fetches and uploads into an HRequest
 * plus an HConnection. Each call stores its request in the request field and, when it gets that
 * far, a new connection in HCon, replacing the previous one that getHCon would have returned.
 * Results go either to a MessageListener, through an anonymous ConnectedListener that forwards
 * only recieveMessageToHandle, or to a ParentActivity together with an index. Before most
 * connections the static HConnection.isShowLoadingProcess is written, so that flag is shared by
 * every instance and the most recent write applies.
 */
package ewei.mobliesdk.main.request;

import android.os.Message;

import ewei.mobliesdk.main.base.ParentActivity;
import ewei.mobliesdk.main.interfaces.ComListener;
import ewei.mobliesdk.main.interfaces.ConnectedListener;
import ewei.mobliesdk.main.interfaces.MessageListener;
import ewei.mobliesdk.main.utils.Tool;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;

public class HttpDao {
	
	private HRequest request;
	private HConnection HCon;
	/**
	 * Only the ParentActivity overloads copy this into the shared flag; the MessageListener
	 * overloads set the flag to false or, for uploads, leave it untouched.
	 */
	private boolean isShowLoading = false;
	
	public void setShowLoading(boolean isShow){
		isShowLoading = isShow;
	}
	
	/**
	 * Null until the first connection is built; a GET skipped for an unaccepted type keeps the
	 * earlier connection here, so the value may belong to an older request.
	 */
	public HConnection getHCon(){
		return HCon;
	}
	
	/**
	 * 此方法用于接口调用，不使用网络下载,使用此方法的话，在接收到消息调用外部接口的时候，
	 * 则不会显示自带的加载diglog，需要手动调用
	 * @param httpAddress 访问接口地址
	 * @param httpInfo 需要的参数，如果多个参数则需要使用&链接
	 * @param theListen 通过此接口实现与外部交流
	 */
	public void HttpGet(String httpAddress , String httpInfo , final MessageListener theListen){
		// Uses the host-relative address and type 0.
		HttpGet(httpAddress, httpInfo, theListen, 0);
	}
	
	public void HttpGet(String httpAddress , String httpInfo , final MessageListener theListen , boolean isNewAddress){
		HttpGet(httpAddress, httpInfo, theListen, isNewAddress, 0);
	}
	
	public void HttpGet(String httpAddress , String httpInfo , final MessageListener theListen , int type){
		HttpGet(httpAddress , httpInfo, theListen, false, type);
	}
	
	public void HttpGet(String httpAddress , String httpInfo , final MessageListener theListen , boolean isNewAddress, int type){
		// With a new address httpInfo is dropped, so any query must already be part of
		// httpAddress.
		if(isNewAddress){
			//此公式由于新接入接口，不需要添加额外的API地址访问
			request = new HRequest(httpAddress, HRequest.METHOD_GET ,HRequest.HREQUEST_TYPE_NEWADDRESS);
		}else{
			// For example "/tickets" with "page=1&size=20" gives ext "/tickets?page=1&size=20"; an
			// empty httpInfo still leaves a trailing "?".
			request = new HRequest(httpAddress + "?" + httpInfo, HRequest.METHOD_GET);
		}
		
		// An unaccepted type ends the call silently: the listener is never called and HCon keeps
		// its old value.
		if(isType(type))
		{
			try {
				HConnection.isShowLoadingProcess = false;
				// The listener, request and type all go to the constructor; the start and
				// connected callbacks are empty, so the caller hears only the final message.
				HCon = new HConnection((new ConnectedListener() {
					
					@Override
					public void recieveMessageToHandle(Message msg, HResponse result) {
						theListen.recieveMessage(msg, result);
					}
					
					@Override
					public void onConnectStart() {
						
					}
					
					@Override
					public void onConnected(Message msg) {
						
					}
				}), request, type);
			} catch (Exception e) {
				// Failures are only printed, so the caller's listener gets no call in that case.
				e.printStackTrace();
			}
		}
	}	
	
	public void HttpDelete(String httpAddress , final MessageListener theListen){
		// DELETE has no new-address or type option: the address is always appended to URL_REQUEST,
		// the type is always 0 and isType is not consulted.
		request = new HRequest(httpAddress, HRequest.METHOD_DELETE);
		
		try {
			HConnection.isShowLoadingProcess = false;
			HCon = new HConnection((new ConnectedListener() {
				
				@Override
				public void recieveMessageToHandle(Message msg, HResponse result) {
					theListen.recieveMessage(msg, result);
				}
				
				@Override
				public void onConnectStart() {
					
				}
				
				@Override
				public void onConnected(Message msg) {
					
				}
			}), request, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 此方法用于接口调用，不使用网络下载,使用此方法必须继承ParentActivity基类，
	 * 则默认实现接收消息方法recieveMessage(Message msg, HResponse result)
	 * ，如果使用的不是以上类型，则需要自己实现recieveMessage(Message msg, HResponse result)
	 * @param httpAddress 访问接口地址
	 * @param httpInfo 需要的参数，如果多个参数则需要使用&链接
	 * @param parentActivity 为控件图像或者加载diglog提供上下文和事件提供访问
	 * @param index 此字段用于在一个类中区分不同接口使用实例化号码
	 */
	public void HttpGet(String httpAddress , String httpInfo, ParentActivity parentActivity, int index){
		HttpGet(httpAddress, httpInfo, parentActivity, 0, index);
	}
	
	public void HttpGet(String httpAddress , String httpInfo, ParentActivity parentActivity, boolean isNewAddress, int index){
		HttpGet(httpAddress, httpInfo, parentActivity, isNewAddress, 0, index);
	}
	
	public void HttpGet(String httpAddress , String httpInfo, ParentActivity parentActivity, int type, int index){
		HttpGet(httpAddress, httpInfo, parentActivity, false, type, index);
	}
	
	public void HttpGet(String httpAddress , String httpInfo, ParentActivity parentActivity, boolean isNewAddress, int type, int index){
		
		if(isNewAddress){
			request = new HRequest(httpAddress, HRequest.METHOD_GET ,HRequest.HREQUEST_TYPE_NEWADDRESS);
		}else{
			request = new HRequest(httpAddress + "?" + httpInfo, HRequest.METHOD_GET);
		}
		
		if(isType(type)){
			try {
				// Takes the loading flag from setShowLoading, unlike the listener overloads, which
				// always force it off.
				HConnection.isShowLoadingProcess = isShowLoading;
				HCon = new HConnection(parentActivity ,request, type);
				// The index is attached after the connection is built.
				HCon.setIndex(index);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	//********此方法的封装比较适合使用网络下载，如果在此页面有其他自己的功能，则看你情况而定********
		public void HttpDownload(String downloadAddress , ComListener.ComProgressListener comProgressListener, final MessageListener theListen){
			// Download overloads default the file name to "" and the new-address flag to false,
			// and pass a null progress listener where none is given.
			HttpDownload(downloadAddress, "", comProgressListener, theListen, false);
		}
		
		public void HttpDownload(String downloadAddress , boolean isNewAddress ,final MessageListener theListen){
			HttpDownload(downloadAddress, "", null,  theListen, isNewAddress);
		}
		
		public void HttpDownload(String downloadAddress , boolean isNewAddress , ComListener.ComProgressListener comProgressListener,  final MessageListener theListen){
			HttpDownload(downloadAddress, "", comProgressListener, theListen, isNewAddress);
		}
		
		public void HttpDownload(String downloadAddress , ParentActivity parentActivity, int index){
			HttpDownload(downloadAddress, "", parentActivity ,false ,index);
		}
		
		public void HttpDownload(String downloadAddress , boolean isNewAddress, ParentActivity parentActivity, int index){
			HttpDownload(downloadAddress, "", parentActivity ,isNewAddress,index);
		}
		
		public void HttpDownload(String downloadAddress , String fileName, final MessageListener theListen){
			HttpDownload(downloadAddress, fileName, null, theListen, false);
		}
		
		public void HttpDownload(String downloadAddress , String fileName,ComListener.ComProgressListener comProgressListener, final MessageListener theListen){
			HttpDownload(downloadAddress, fileName, comProgressListener, theListen, false);
		}
		
		public void HttpDownload(String downloadAddress , String fileName, ParentActivity parentActivity, int index){
			HttpDownload(downloadAddress, fileName, parentActivity,false, index);
		}
		
		public void HttpDownload(String downloadAddress , String fileName, ParentActivity parentActivity, boolean isNewAddress, int index){
			if(isNewAddress){
				request = new HRequest(downloadAddress, HRequest.METHOD_GET ,HRequest.HREQUEST_TYPE_NEWADDRESS);
			}else{
				// Without the new-address flag the download address is appended to URL_REQUEST as
				// a path, with no query added.
				request = new HRequest(downloadAddress, HRequest.METHOD_GET);
			}
			try {
				HConnection.isShowLoadingProcess = isShowLoading;
				// Type 3 goes straight to HConnection without the isType check, and the file name
				// is set only after construction.
				HCon = new HConnection(parentActivity,request,3);
				HCon.setIndex(index);
				HCon.setFileName(fileName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		public void HttpDownload(String downloadAddress , String fileName, ComListener.ComProgressListener comProgressListener , final MessageListener theListen, boolean isNewAddress){
			if(isNewAddress){
				request = new HRequest(downloadAddress, HRequest.METHOD_GET ,HRequest.HREQUEST_TYPE_NEWADDRESS);
			}else{
				request = new HRequest(downloadAddress, HRequest.METHOD_GET);
			}
			
			try {
				HConnection.isShowLoadingProcess = false;
				HCon = new HConnection((new ConnectedListener() {
					
					@Override
					public void recieveMessageToHandle(Message msg, HResponse result) {
						theListen.recieveMessage(msg, result);
					}
					
					@Override
					public void onConnectStart() {
						
					}
					
					@Override
					public void onConnected(Message msg) {
						
					}
				}),request,3);
				
				// The file name and progress listener, which may be null from the shorter
				// overloads, are set after the constructor returns.
				HCon.setFileName(fileName);
				HCon.setProgressListener(comProgressListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	//********此方法用于在接口调用过程中使用POST来进行提交数据********
		public void HttpPost(String httpAddress , Hashtable<String, String> Param , final MessageListener theListen){
			HttpPost(httpAddress, Param, theListen, false);
		}
		
		public void HttpPost(String httpAddress , Hashtable<String, String> Param , final MessageListener theListen ,int type){
			HttpPost(httpAddress,Param, theListen ,false,type);
		}
		
		public void HttpPost(String httpAddress , Hashtable<String, String> Param , final MessageListener theListen ,boolean isNewAddress){
			HttpPost(httpAddress,Param, theListen, isNewAddress,0);
		}
		
		public void HttpPost(String httpAddress , Hashtable<String, String> Param , final MessageListener theListen ,boolean isNewAddress ,int type){
			
			try{
			// HCon is replaced before the type check, so an unaccepted type still discards the
			// previous connection and then returns without calling the listener.
			HCon = new HConnection();
			
				if(isType(type)){
					if(isNewAddress){
						//此公式由于新接入接口，不需要添加额外的API地址访问
						request = new HRequest(httpAddress, HRequest.METHOD_POST ,HRequest.HREQUEST_TYPE_NEWADDRESS);
					}else{
						request = new HRequest(httpAddress, HRequest.METHOD_POST);
					}
				}else{
					return;
				}
				
				// A null map throws here and is caught below, so the listener is not called.
				if(!Param.isEmpty()){
				    Iterator itr = Param.keySet().iterator();
				    while(itr.hasNext())
				    {
				        String key = (String) itr.next();
				        // Hashtable keys and values cannot be null, so toString is never called on
				        // null; the order in which parameters are added is unspecified.
				        String value = Param.get(key).toString();

				        HCon.addConnectionParam(key, value);
				    }
				}
				
				// Parameters are added to HCon before connect, which is given only the listener,
				// request and type.
				HConnection.isShowLoadingProcess = false;
				HCon.connect((new ConnectedListener() {
					
					@Override
					public void recieveMessageToHandle(Message msg, HResponse result) {
						theListen.recieveMessage(msg, result);
					}
					
					@Override
					public void onConnectStart() {
						
					}
					
					@Override
					public void onConnected(Message msg) {
						
					}
				}),request, type);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		//提交的封装body
		public void HttpPost(String httpAddress , String bodyData , final MessageListener theListen){
			HttpPost(httpAddress, bodyData, theListen, false);
		}
		
		public void HttpPost(String httpAddress , String bodyData , final MessageListener theListen , int type){
			HttpPost(httpAddress, bodyData, theListen, false, type);
		}
		
		public void HttpPost(String httpAddress , String bodyData  , final MessageListener theListen, boolean isNewAddress){
			HttpPost(httpAddress, bodyData, theListen, isNewAddress,0);
		}
		
		public void HttpPost(String httpAddress , String bodyData ,  final MessageListener theListen, boolean isNewAddress,int type){
			try{
				HCon = new HConnection();
				
				// The body is attached before the type check, so an unaccepted type leaves a new
				// HCon holding the body, sends nothing and calls no listener.
				HCon.setBodyJson(true, bodyData);
				if(isType(type)){
					if(isNewAddress){
						//此公式由于新接入接口，不需要添加额外的API地址访问
						request = new HRequest(httpAddress, HRequest.METHOD_POST ,HRequest.HREQUEST_TYPE_NEWADDRESS);
					}else{
						request = new HRequest(httpAddress, HRequest.METHOD_POST);
					}
					
					HConnection.isShowLoadingProcess = false;
					HCon.connect((new ConnectedListener() {
						
						@Override
						public void recieveMessageToHandle(Message msg, HResponse result) {
							theListen.recieveMessage(msg, result);
						}
						
						@Override
						public void onConnectStart() {
							
						}
						
						@Override
						public void onConnected(Message msg) {
							
						}
					}),request, type);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		public void HttpPut(String httpAddress , String bodyData,  final MessageListener theListen){
			HttpPut(httpAddress, bodyData, theListen,false);
		}
		
		public void HttpPut(String httpAddress , String bodyData , final MessageListener theListen, boolean isNewAddress){
			HttpPut(httpAddress, bodyData, theListen, isNewAddress,0);
		}
		
		/**
		 * Mirrors the JSON-body POST with METHOD_PUT; the shorter overloads supply false and type
		 * 0.
		 */
		public void HttpPut(String httpAddress , String bodyData , final MessageListener theListen, boolean isNewAddress, int type){
			try{
				HCon = new HConnection();
				
				HCon.setBodyJson(true, bodyData);
				if(isType(type)){
					if(isNewAddress){
						request = new HRequest(httpAddress, HRequest.METHOD_PUT ,HRequest.HREQUEST_TYPE_NEWADDRESS);
					}else{
						request = new HRequest(httpAddress, HRequest.METHOD_PUT);
					}
					
					HConnection.isShowLoadingProcess = false;
					HCon.connect((new ConnectedListener() {
						
						@Override
						public void recieveMessageToHandle(Message msg, HResponse result) {
							theListen.recieveMessage(msg, result);
						}
						
						@Override
						public void onConnectStart() {
							
						}
						
						@Override
						public void onConnected(Message msg) {
							
						}
					}),request, type);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		//*********************带有ParentActivity的封装***********************
		//post普通
		public void HttpPost(String httpAddress , Hashtable<String, String> param , ParentActivity parentActivity , int index){
			HttpPost(httpAddress, param, parentActivity,false ,index);
		}
		
		public void HttpPost(String httpAddress , Hashtable<String, String> param , ParentActivity parentActivity , int type, int index){
			HttpPost(httpAddress, param, parentActivity,false ,type, index);
		}
		
		public void HttpPost(String httpAddress , Hashtable<String, String> param , ParentActivity parentActivity, boolean isNewAddress , int index){
			HttpPost(httpAddress, param, parentActivity,isNewAddress ,0, index);
		}
		
		public void HttpPost(String httpAddress , Hashtable<String, String> param , ParentActivity parentActivity, boolean isNewAddress , int type, int index){
			
			try{
				HCon = new HConnection();
				// Unlike the listener version this does not return early, but an unaccepted type
				// skips the whole block, so nothing is sent and HCon is an empty connection.
				if(isType(type)){
					if(isNewAddress){
						request = new HRequest(httpAddress, HRequest.METHOD_POST ,HRequest.HREQUEST_TYPE_NEWADDRESS);
					}else{
						request = new HRequest(httpAddress, HRequest.METHOD_POST);
					}
					
					if(!param.isEmpty()){
					    Iterator itr = param.keySet().iterator();
					    while(itr.hasNext())
					    {
					        String key = (String) itr.next();
					        String value = param.get(key).toString();

					        HCon.addConnectionParam(key, value);
					    }
					}
					
					HConnection.isShowLoadingProcess = isShowLoading;
					// The index is set before connect so the activity can tell which call a
					// response belongs to.
					HCon.setIndex(index);
					HCon.connect(parentActivity,request, type);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		//提交的封装body
		public void HttpPost(String httpAddress , String bodyData ,ParentActivity parentActivity, int index){
			HttpPost(httpAddress, bodyData,parentActivity, false, index);
		}
		
		public void HttpPost(String httpAddress , String bodyData ,ParentActivity parentActivity, int type, int index){
			HttpPost(httpAddress, bodyData,parentActivity, false, type, index);
		}
		
		public void HttpPost(String httpAddress , String bodyData ,ParentActivity parentActivity, boolean isNewAddress, int index){
			HttpPost(httpAddress, bodyData,parentActivity, isNewAddress, 0, index);
		}
		
		public void HttpPost(String httpAddress , String bodyData ,ParentActivity parentActivity, boolean isNewAddress, int type, int index){
			try{
				HCon = new HConnection();
				// As in the listener version, the body is set even when the type turns out to be
				// unaccepted.
				HCon.setBodyJson(true, bodyData);
				if(isType(type)){
					if(isNewAddress){
						request = new HRequest(httpAddress, HRequest.METHOD_POST ,HRequest.HREQUEST_TYPE_NEWADDRESS);
					}else{
						request = new HRequest(httpAddress, HRequest.METHOD_POST);
					}
					
					HConnection.isShowLoadingProcess = isShowLoading;
					HCon.setIndex(index);
					HCon.connect(parentActivity,request, type);
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		//******此封装需要使用ParentActivity****
		public void HttpPic(String downloadAddress, ParentActivity parentActivity, int index){
			HttpPic(downloadAddress, parentActivity,false, index);
		}
		
		public void HttpPic(String downloadAddress, ParentActivity parentActivity,boolean isNewAddress, int index){
			if(isNewAddress){
				request = new HRequest(downloadAddress, HRequest.METHOD_GET ,HRequest.HREQUEST_TYPE_NEWADDRESS);
			}else{
				request = new HRequest(downloadAddress, HRequest.METHOD_GET);
			}
			try {
				HConnection.isShowLoadingProcess = isShowLoading;
				// Pictures use type 1 directly, with no isType check.
				HCon = new HConnection(parentActivity,request,1);
				HCon.setIndex(index);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		
		//******此封装适合于不使用ParentActivity****
		
		public void HttpPic(String downloadAddress,final MessageListener theListen){
			HttpPic(downloadAddress, theListen, false);
		}
		
		public void HttpPic(String downloadAddress,final MessageListener theListen, boolean newAddress){
			if(newAddress){
				request = new HRequest(downloadAddress, HRequest.METHOD_GET ,HRequest.HREQUEST_TYPE_NEWADDRESS);
			}else{
				request = new HRequest(downloadAddress, HRequest.METHOD_GET);
			}
            try{
			    HConnection.isShowLoadingProcess = false;
			    HCon = new HConnection((new ConnectedListener() {
					
					@Override
					public void recieveMessageToHandle(Message msg, HResponse result) {
						theListen.recieveMessage(msg,result);
					}
					
					@Override
					public void onConnectStart() {
						
					}
					
					@Override
					public void onConnected(Message msg) {
						
					}
				}),request,1);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	 //******以下为文件上传的方式其中包括文件路径上传和InputStream形式上传******
		public void HttpUpload(String uploadAddress, String filePath, final MessageListener theListen){
			HttpUpload(uploadAddress, filePath, theListen, false);
		}
		
		public void HttpUpload(String uploadAddress, String filePath, final MessageListener theListen, boolean newAddress){
			
			File file = new File(filePath);
			String fileName = Tool.getURLFileName(filePath);
			HResponse hResponse = new HResponse();
			// A missing file is reported by calling the listener once with a null Message and a
			// fresh HResponse, and nothing is sent.
			if(!file.exists()){
				theListen.recieveMessage(null, hResponse);
				return;
			}
			
			InputStream is = null;
			
			 try {
				is = new BufferedInputStream(new FileInputStream(file));
			} catch (FileNotFoundException e) {
				// The same report covers a file that exists but cannot be opened, for example one
				// removed after the check or unreadable.
				theListen.recieveMessage(null, hResponse);
				return;
			}
			
			// The stream opened here is handed on; HttpDao itself never closes it.
			HttpUpload(uploadAddress, fileName, is, theListen, newAddress);
		}
		
		public void HttpUpload(String uploadAddress, String fileName, InputStream is, final MessageListener theListen){
			HttpUpload(uploadAddress, fileName, is, theListen, false);
		}
		
		public void HttpUpload(String uploadAddress, String fileName, InputStream is, final MessageListener theListen, boolean newAddress){
			
			if(newAddress){
				// Without the new-address flag the upload address is appended to URL_REQUEST.
				request = new HRequest(uploadAddress,HRequest.METHOD_POST,HRequest.HREQUEST_TYPE_NEWADDRESS);
			}else{
				request = new HRequest(uploadAddress, HRequest.METHOD_POST);
			}
			
       		try {
       			// Uploads do not write isShowLoadingProcess, so the value left by the previous
       			// request of any instance applies; the file name and stream go to the constructor
       			// with no type.
       			HCon = new HConnection((new ConnectedListener() {
					
					@Override
					public void recieveMessageToHandle(Message msg, HResponse result) {
						theListen.recieveMessage(msg, result);
					}
					
					@Override
					public void onConnectStart() {
						
					}
					
					@Override
					public void onConnected(Message msg) {
						
					}
				}),request, fileName, is);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		// Connection types 0 through 5 are accepted
		private boolean isType(int type){
			// For example 3 gives true, while 6 or -1 gives false; only the GET, POST and PUT
			// paths consult this check.
			boolean isType = false;
			switch (type) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
					isType = true;
					break;
	        }
			return isType;
		}
}

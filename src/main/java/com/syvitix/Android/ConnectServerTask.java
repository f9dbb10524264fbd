/*
 * Connects a socket channel owned by native code to a server on an AsyncTask worker thread, then
 * reports the outcome to native code on the UI thread. The constructor fetches the channel through
 * the native pointer. doInBackground parses its five string parameters and connects, and
 * onPostExecute or onCancelled lowers the in-progress count for the connection type. Two static
 * counters shared by all instances let a request that is not forced be dropped while another of
 * the same type is still connecting.
 */
package com.syvitix.Android;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

public class ConnectServerTask extends AsyncTask<String, Integer, Integer>
{
	public final static int CONNECTTYPE_HQ = 1;
	public final static int CONNECTTYPE_JY = 2;
	
	//连接类型，是行情连接还是交易连接
	private int  mConnectType = CONNECTTYPE_HQ;
	/**
	 * Stays 0 unless ConnectSer reports an immediate connection, in which case it is 1; this is
	 * the value nativeAfterConnect receives.
	 */
	private int  nConnectResult = 0;
	private int  nNativePtr = 0 ;		//ndk端的指针  
	private SocketChannel mNdkSockChannel = null;
	private boolean mCounted = false;	//本任务是否已增加计数

	/**
	 * Shared by every task: the number of HQ or JY connects that have started and not yet finished
	 * or been cancelled.
	 */
	private static int mIsHqConnectting = 0;
	private static int mIsJyConnectting = 0;
	
	public ConnectServerTask(int nPtr)
	{
		this.nNativePtr = nPtr;
		Object ndkobj = nativeGetSocketChannel( this.nNativePtr );
		if ( ndkobj!=null && ndkobj instanceof SocketChannel)
		{
			mNdkSockChannel =  (SocketChannel)ndkobj ;
		}
		
	}
	
	@Override
	protected Integer doInBackground( String...  params )
	{
		//首先判断一下，是交易连接 ，还是行情 连接
		int nType =  Integer.parseInt(params[3]) ;
		if ( nType == CONNECTTYPE_JY )
		{
			mConnectType = CONNECTTYPE_JY;
		}
		else 
		{
			mConnectType = CONNECTTYPE_HQ;
		}
//		如果已经有正在连接的了，且不是强制连接，后面的就算了
		nNativePtr = Integer.parseInt(params[0]);
		String szIp = params[1];
		int nPort = Integer.parseInt(params[2]);
		int nForce = Integer.parseInt( params[4] );
			
		// Example: with one HQ task still running (mIsHqConnectting is 1), a new HQ task with
		// force 0 stops here, while force 1 goes on and raises the count to 2.
		if ( nForce == 0 &&
				(( mConnectType == CONNECTTYPE_HQ && mIsHqConnectting > 0 ) ||
				( mConnectType == CONNECTTYPE_JY && mIsJyConnectting > 0 )) )	
		{
			// onPostExecute still runs for a dropped task, so native code gets nativeAfterConnect
			// with result 0, while mCounted stays false and the counters are left untouched.
			return null;
		}

		if ( mConnectType == CONNECTTYPE_HQ )
		{
			mIsHqConnectting++;
		}
		if ( mConnectType == CONNECTTYPE_JY )
		{
			mIsJyConnectting++;
		}
		mCounted = true;
		nConnectResult = ConnectSer(  szIp  , nPort ) ;
		return null ;
	}

	@Override
	protected void onPostExecute(Integer result)
	{
		super.onPostExecute(result);
		// The counter is lowered here only when doInBackground raised it.
		if ( mCounted && mConnectType == CONNECTTYPE_HQ)
		{
			 mIsHqConnectting--;
		}
		if ( mCounted && mConnectType == CONNECTTYPE_JY)
		{
			 mIsJyConnectting--;
		}

		nativeAfterConnect(this.nNativePtr , nConnectResult);
		
	}

	/**
	 * AsyncTask calls this instead of onPostExecute after cancellation, so the count is released
	 * here too; native code gets no nativeAfterConnect call in that case.
	 */
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if( mCounted && mConnectType == CONNECTTYPE_HQ)
		{
			 mIsHqConnectting--;
		}
		if( mCounted && mConnectType == CONNECTTYPE_JY)
		{
			 mIsJyConnectting--;
		}
	}
	
	/**
	 * Returns 1 only when the channel and szIp are non-null, blocking can be switched off and
	 * connect completes at once. In non-blocking mode connect returns false while the connection
	 * is still pending, which also gives 0, and any IOException is printed and gives 0.
	 */
	protected int ConnectSer( String szIp , int nPort )
	{
		int nResult = 0;
		//客户端Socket连接
		if ( szIp != null && mNdkSockChannel != null)
		{
			try
			{
				mNdkSockChannel.configureBlocking(false);
			} catch ( IOException e )
			{
				e.printStackTrace();
				return nResult;
			}
			InetSocketAddress aInet = new InetSocketAddress( szIp, nPort );
			if ( aInet != null)
			{
				try
				{
					boolean bConnect = mNdkSockChannel.connect(aInet);
					if ( bConnect )
					{
						nResult = 1;
					}
				} catch ( IOException e )
				{
					e.printStackTrace();
				}
			}
		}
		return nResult;
		
	}
	protected native int nativeConnectServer( int nPtr ,  String szIp , int nPort );
	protected native void nativeAfterConnect( int nPtr ,  int nResult );
	protected native Object nativeGetSocketChannel( int nPtr );
}

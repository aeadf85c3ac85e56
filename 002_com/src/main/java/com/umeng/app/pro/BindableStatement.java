/*
 * Declares a statement that binds string and long parameters by position, then executes and yields
 * results.
 */
package com.umeng.app.pro;

public interface BindableStatement {

	public void bindString(int position, String data);
	public void bindLong(int position, long data);
	public long getLong();
	public Object getResult();
	public void reset();

	public void close();
	public void execute();
}

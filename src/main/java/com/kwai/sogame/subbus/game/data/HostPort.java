/*
 * Pairs a host name with a port. An instance comes from a protobuf ImGameBasic.HostPort through
 * the static fromPb, or from a parcel that holds the host string and then the port int. Both
 * constructors are protected.
 */
package com.kwai.sogame.subbus.game.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameBasic;

public class HostPort implements Parcelable {
	public String host; // 域名
	public int port; // 端口号

	protected HostPort() {

	}

    /**
     * Returns null unless the first argument is an ImGameBasic.HostPort; any later arguments are
     * ignored.
     */
    public static HostPort fromPb(Object... params) {
        HostPort ret = null;
        if (params != null && params.length > 0) {
            if (params[0] instanceof ImGameBasic.HostPort) {
                ImGameBasic.HostPort hostPort = (ImGameBasic.HostPort) params[0];
                ret = new HostPort();
                ret.host = hostPort.host;
                ret.port = hostPort.port;
            }
        }
        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeInt(port);
    }

    public static final Creator<HostPort> CREATOR = new HostPortCreator();

    protected HostPort(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads in the writeToParcel order: host, then port.
     */
    private void readFromParcel(Parcel in) {
        host = in.readString();
        port = in.readInt();
    }
}

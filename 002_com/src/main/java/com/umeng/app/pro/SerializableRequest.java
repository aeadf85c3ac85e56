/*
 * Makes an OkHttp Cookie serializable by writing its fields by hand, since the cookie itself is
 * held only in transient fields. writeObject writes name, value, expiry, domain and path, then the
 * secure, httpOnly, hostOnly and persistent flags, and readObject must read them back in that same
 * order. After deserialization the final field is null, so getRequest returns the cookie rebuilt
 * in readObject.
 */
package com.umeng.app.pro;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

class SerializableRequest implements Serializable {
    private static final long serialVersionUID = 6374381323722046732L;

    private transient final okhttp3.Cookie request;
    private transient okhttp3.Cookie rebuiltRequest;

    public SerializableRequest(okhttp3.Cookie request) {
        this.request = request;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String method = (String) in.readObject();
        String url = (String) in.readObject();
        long tag = in.readLong();
        String body = (String) in.readObject();
        String trace = (String) in.readObject();


        boolean isPost = in.readBoolean();
        boolean isDelete = in.readBoolean();
        boolean hasBody = in.readBoolean();
        boolean persistent = in.readBoolean();



        okhttp3.Cookie.Builder builder = new okhttp3.Cookie.Builder();
        builder.name(method);
        builder.value(url);
        // Expiry is set only for persistent cookies. Calling expiresAt marks the rebuilt cookie
        // persistent, so skipping it keeps a session cookie a session cookie.
        if (persistent){
            builder.expiresAt(tag);
        }

        // The host-only flag decides which builder call restores the domain.
        if (hasBody){
            builder.hostOnlyDomain(body);
        } else{
            builder.domain(body);
        }


        builder.path(trace);

        if (isPost){
            builder.secure();
        }
        if (isDelete){
            builder.httpOnly();
        }
        rebuiltRequest = builder.build();
    }

    private void writeObject(ObjectOutputStream out) throws IOException{
        out.writeObject(request.name());
        out.writeObject(request.value());
        out.writeLong(request.expiresAt());
        out.writeObject(request.domain());
        out.writeObject(request.path());
        out.writeBoolean(request.secure());
        out.writeBoolean(request.httpOnly());
        out.writeBoolean(request.hostOnly());
        out.writeBoolean(request.persistent());
    }

    public okhttp3.Cookie getRequest() {
        return rebuiltRequest != null ? rebuiltRequest : request;
    }
}

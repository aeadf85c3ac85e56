package com.umeng.app.pro;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Both fields are transient, so the request is written out value by value and rebuilt when it is
 * read.
 */
class SerializableRequest implements Serializable {
    private static final long serialVersionUID = 6374381323722046732L;

    private transient final okhttp3.l request;
    private transient okhttp3.l rebuiltRequest;

    public SerializableRequest(okhttp3.l request) {
        this.request = request;
    }

    /**
     * Values must be read in the same order that writeObject writes them.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String method = (String) in.readObject();
        String url = (String) in.readObject();
        long tag = in.readLong();
        String body = (String) in.readObject();
        String trace = (String) in.readObject();


        boolean isPost = in.readBoolean();
        boolean isDelete = in.readBoolean();
        boolean hasBody = in.readBoolean();



        okhttp3.l.a builder = new okhttp3.l.a();
        builder.c(method);
        builder.e(url);
        builder.a(tag);

        // hasBody decides which builder setter receives the body string.
        if (hasBody){
            builder.b(body);
        } else{
            builder.a(body);
        }


        builder.d(trace);

        if (isPost){
            builder.c();
        }
        if (isDelete){
            builder.b();
        }
        rebuiltRequest = builder.a();
    }

    private void writeObject(ObjectOutputStream out) throws IOException{
        out.writeObject(request.e());
        out.writeObject(request.i());
        out.writeLong(request.b());
        out.writeObject(request.a());
        out.writeObject(request.f());
        out.writeBoolean(request.h());
        out.writeBoolean(request.d());
        out.writeBoolean(request.c());
        out.writeBoolean(request.g());
    }

    public okhttp3.l getRequest() {
        // After deserialization the transient request is null, so the rebuilt copy is returned.
        return rebuiltRequest != null ? rebuiltRequest : request;
    }
}

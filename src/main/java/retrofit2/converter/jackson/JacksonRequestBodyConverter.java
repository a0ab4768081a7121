package retrofit2.converter.jackson;

import E0.l_2;

import N0.b;
import N0.c_2;

import O0.B_2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

final class JacksonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private final B_2 adapter;
    private final MediaType mediaType;

    public JacksonRequestBodyConverter(B_2 adapter, MediaType mediaType) {
        this.adapter = adapter;
        this.mediaType = mediaType;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        B_2 adapter = this.adapter;
        // Whatever d() returns is released through e() in the finally block, on success or on any
        // exception.
        b recycler = adapter.f.d();
        byte[] bytes;
        try {
            c_2 builder = new c_2(recycler);
            adapter.c(adapter.d(builder), value);
            // The bytes are read out before reset() and before the block is handed back below.
            bytes = builder.f();
            builder.reset();
            // Return the builder's current block to the recycler
            b builderRecycler = builder.b;
            if (builderRecycler != null) {
                byte[] block = builder.f;
                if (block != null) {
                    builderRecycler.c(2, block);
                    // Clearing the field keeps the same block from being handed back twice.
                    builder.f = null;
                }
            }
        } catch (l_2 e) {
            // l_2 passes through as is; only other IOExceptions go through O0.l_2.e.
            throw e;
        } catch (IOException e) {
            throw O0.l_2.e(e);
        } finally {
            recycler.e();
        }
        return RequestBody.create(mediaType, bytes);
    }
}

/*
 * Lets Retrofit service methods return Optional<T>. The factory claims only Optional return types,
 * asks Retrofit for the converter of T and wraps that converter's result.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Optional;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 将响应体的转换结果包装为 Optional。
 */
@IgnoreJRERequirement
public final class OptionalConverterFactory extends Converter.Factory {

    public static final Converter.Factory INSTANCE = new OptionalConverterFactory();

    @Override
    public @Nullable
    Converter<ResponseBody, ?> responseBodyConverter(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type, so the next factory
        // is tried.
        if (getRawType(returnType) != Optional.class) {
            return null;
        }
        // Takes the upper bound of the single type argument, so Optional<? extends User> resolves
        // to User. The cast requires a parameterized Optional.
        Type innerType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Converter<ResponseBody, Object> delegate = retrofit.responseBodyConverter(innerType, annotations);
        return new OptionalResponseConverter<>(delegate);
    }

    @IgnoreJRERequirement
    public static final class OptionalResponseConverter<T> implements Converter<ResponseBody, Optional<T>> {

        public final Converter<ResponseBody, T> delegate;

        public OptionalResponseConverter(Converter<ResponseBody, T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Optional<T> convert(ResponseBody value) throws IOException {
            // A null from the delegate becomes an empty Optional rather than null.
            return Optional.ofNullable(delegate.convert(value));
        }
    }
}

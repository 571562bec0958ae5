package ir.jalmeto.Retrofit;

import ir.jalmeto.ClassG;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * A service for the backend at ClassG.pre_server, read at each call, that sends HTTP basic
     * auth with the given user and password on every request. Callbacks run on the main thread.
     */
    public static <S> S createService(Class<S> serviceClass, String user, String password) {
        final String credentials = Credentials.basic(user, password);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", credentials).build()))
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ClassG.pre_server)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}

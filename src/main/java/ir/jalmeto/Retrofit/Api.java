package ir.jalmeto.Retrofit;

import ir.jalmeto.Model.ModelArrayConfig;
import ir.jalmeto.Model.model_api.ModelArrayGetAllCards;
import ir.jalmeto.Model.model_api.ModelArrayUserApi;
import ir.jalmeto.Model.model_api.ModelUserApi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The backend's tables: each list comes wrapped as {"records":[...]}.
 */
public interface Api {

    @GET("records/config")
    Call<ModelArrayConfig> getALLConfig();

    @GET("records/users")
    Call<ModelArrayUserApi> getUsers_Login();

    @GET("records/cards")
    Call<ModelArrayGetAllCards> getALLCards();

    /** Creates a user; the reply is the new user's id. */
    @POST("records/users")
    Call<Integer> RegisterUser(@Body ModelUserApi user);

    /** Updates the fields that are set in the body for the user with that id. */
    @PUT("records/users/{id}")
    Call<ResponseBody> UpdateUserData(@Path("id") int id, @Body ModelUserApi user);
}

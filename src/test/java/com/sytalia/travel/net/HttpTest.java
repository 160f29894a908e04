/*
 * Checks that CommonCallAdapterFactory turns connection and HTTP failures into failed responses
 * instead of exceptions, and that HttpUtils' service sends the stored token. The interfaces return
 * response objects directly rather than a Call, so each request runs synchronously on the test
 * thread.
 */
package com.sytalia.travel.net;

import static org.junit.Assert.*;

import com.sytalia.travel.AppTestSupport;
import com.sytalia.travel.net.data.ApiResponse;
import com.sytalia.travel.net.data.CommonCallAdapterFactory;
import com.sytalia.travel.net.data.DataResponse;
import com.sytalia.travel.utils.SPUtils;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

public class HttpTest extends AppTestSupport {

    interface Api {
        @GET("/webapi/none")
        DataResponse<String> none();
    }

    /**
     * Gson parses bodies and the app's adapter factory makes the method return DataResponse
     * itself.
     */
    private static Api api(String url) {
        return new Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CommonCallAdapterFactory()).build().create(Api.class);
    }

    @Test
    public void failuresComeBackAsFailedResponses() throws Exception {
        // Port 0 lets the system choose a free port; closing the socket leaves that port with no
        // listener, so the call fails to connect.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        DataResponse<String> down = api("http://127.0.0.1:" + closed.getLocalPort()).none();
        assertFalse(down.isSuccess());
        // Passing the message as the assertion text shows the actual message when the prefix check
        // fails.
        assertTrue(down.getMessage(), down.getMessage().startsWith("网络错误"));
        // travel.base_url points at the backend server, which has no /webapi/none, so the adapter
        // maps the 404 to "服务器错误(404)".
        ApiResponse missing = api(System.getProperty("travel.base_url")).none();
        assertFalse(missing.isSuccess());
        assertEquals("服务器错误(404)", missing.getMessage());
    }

    @Test
    public void storedTokenTravelsInHeader() {
        loggedInUser();
        String token = (String) SPUtils.getParam("token", "");
        HttpApiService service = HttpUtils.getService(HttpApiService.class);
        // The service is built once before the token changes, so the failure with an empty token
        // and the success after restoring it show the header is read per request.
        SPUtils.setParam("token", "");
        assertFalse(service.logoutUser().isSuccess());
        SPUtils.setParam("token", token);
        assertTrue(service.logoutUser().isSuccess());
    }
}

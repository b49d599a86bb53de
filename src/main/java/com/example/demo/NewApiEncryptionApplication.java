/*
 * Starts Spring Boot without datasource auto-configuration, then registers Spark routes. Each
 * route returns JSON built from the results of AESEncryption, EncDecUtility, NicV4TokenPayloadGen
 * or NICEncryption.
 */
package com.example.demo;

import com.google.gson.Gson;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;

import spark.Spark;

@SpringBootApplication(exclude = {
    DataSourceAutoConfiguration.class
})
public class NewApiEncryptionApplication {

	public static void main(String[] args) {
        SpringApplication.run(NewApiEncryptionApplication.class, args);
		Spark.post("/encryptKey", (request, response) -> {
			response.type("application/json");
			PasswordInput input = new Gson().fromJson(request.body(), PasswordInput.class);
			// Gson returns null for an empty body; halt throws, so nothing below runs and the
			// client gets a 400.
			if (input == null) Spark.halt(400);
			OutputJson output=new OutputJson();
			String encodedAppKey=AESEncryption.produceEncryptedAppKey();
			String encodedPassword=AESEncryption.produceEncryptedPassword(input.getPassword());
			
			output.encrypted_app_key=encodedAppKey;
			output.encrypted_password=encodedPassword;
			return new Gson().toJson(output);
		});

		// Takes no input: both values come from EncDecUtility's fixed payload and its class-level
		// ek.
		Spark.get("/encryptPayload", (request, response) -> {
			response.type("application/json");
			PayloadOutputJson output=new PayloadOutputJson();
			String encodedPayload=EncDecUtility.encryptPayload();
			String encodedHmac=EncDecUtility.encryptHmac();
			output.encrypted_payload=encodedPayload;
			output.hmac=encodedHmac;
			return new Gson().toJson(output);
		});
		
		Spark.get("/encryptedTokenPayload", (request, response) -> {
			response.type("application/json");
			TokenPayloadOutputJson output=new TokenPayloadOutputJson();
			
			// The key file is read again on every request.
			byte[] b = NicV4TokenPayloadGen.readFile("/var/www/html/priston/public_key_sandbox.txt");
			// The constructed instance is discarded; only the static encryptPayload call below
			// produces the result.
			new NicV4TokenPayloadGen(b);
			
			String encryptedTokenPayload = NicV4TokenPayloadGen.encryptPayload();

			output.encrypted_token_payload=encryptedTokenPayload;

			return new Gson().toJson(output);
		});

		Spark.get("/eWayBill", (request, response) -> {
			response.type("application/json");
			// Expects a JSON body with sek; an empty body halts with 400, as in /encryptKey.
			InputParams input = new Gson().fromJson(request.body(), InputParams.class);
			if (input == null) Spark.halt(400);
			EWayBillOutputJson output=new EWayBillOutputJson();
			String eWayBill = NICEncryption.EncryptPayload(input);
			output.e_bill = eWayBill;
			return new Gson().toJson(output);
		});

	}
		
}

/*
 * Stores the message field's text under pagos/<key>/micorreo, using the same dot-to-dash email key
 * that MainActivity uses under users. It then resets that user's score to 800000 and returns to
 * MainActivity, finishing itself. Pressing back shows a warning toast.
 */
package money.earn.cashegg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class Pagos extends AppCompatActivity {

    EditText reciep, sub, msg;
    int fin;
    String subject, textMessage, rec;
    String email;
    String emailfinal;  Context context = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pagos);
        context = this;

        Button enviar = findViewById(R.id.btn_submit);
        reciep = findViewById(R.id.et_to);
        sub = findViewById(R.id.et_sub);
        msg = findViewById(R.id.et_text);

        SharedPreferences settingpref = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        email = settingpref.getString("email","por_defecto@email.com");
        // Uses the same dot-to-dash key as MainActivity, so both screens address the same user
        // nodes.
        emailfinal = email.replace(".","-");

        enviar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                String mensaje =msg.getText().toString();

                FirebaseDatabase.getInstance().getReference()
                        .child("pagos")
                        .child(emailfinal)
                        .child("micorreo")
                        .setValue(mensaje);

                final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("users/"+emailfinal+"/puntaje");
                // A single read whose only effect is to write 800000 once the read returns; the
                // snapshot itself is never inspected.
                databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        databaseReference.setValue(800000);
                    }

                    public void onCancelled(DatabaseError error) {
                    }
                });

                // MainActivity starts right away without waiting for either write to finish; the
                // Firebase client queues pending writes locally.
                Intent intent = new Intent(Pagos.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the activity is already finishing when the toast
        // appears; the toast uses the context stored in onCreate.
        super.onBackPressed();
        Toast.makeText(context,"Si sales sin enviar tu correo perderas tus puntos... ",Toast.LENGTH_SHORT).show();
    }
}

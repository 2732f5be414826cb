/*
 * Connects the app's screens to Firebase Authentication and to the Realtime Database list
 * "Videos", and reports every result through a callback interface rather than a return value.
 * createNewUser and loginWithEmailAndPassword turn authentication failures into user-facing
 * messages. migrateVideosToFirebase copies the rows of the local DBHandler table into "Videos"
 * under the signed-in user's email. addVideoToFirebase, getAllVideosOfUser and deleteVideosOfUser
 * query "Videos" by the username and username_url children. The video methods read FirebaseAuth's
 * current user, so they need a completed sign-in.
 */
package com.bradadex.android.dreamproject;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.bradadex.android.dreamproject.Interfaces.OnFirebaseAddingNewVideoInterface;
import com.bradadex.android.dreamproject.Interfaces.OnFirebaseCreatingUserInterface;
import com.bradadex.android.dreamproject.Interfaces.OnFirebaseGettingUserVideosInterface;
import com.bradadex.android.dreamproject.Interfaces.OnFirebaseLoginInterface;
import com.bradadex.android.dreamproject.Interfaces.OnFirebaseMigratingVideos;

import java.util.ArrayList;

public class FirebaseNetworking
{
    /**
     * Held statically and read only when the asynchronous result arrives, so if a second call
     * starts before the first finishes, both results go to the listener stored last.
     */
    private static OnFirebaseCreatingUserInterface creatingUserListener;
    /**
     * Follows the same rule as creatingUserListener, for login results.
     */
    private static OnFirebaseLoginInterface loginListener;

    //Create a new user with the credentials present in the user object
    //onCompleteListener is an interface that waits until creating a user is complete
    //The listening is done in onFirebaseCreatingUserInterface
    public static void createNewUser(final User user,Activity currentActivity, OnFirebaseCreatingUserInterface listener)
    {
        final FirebaseAuth auth=FirebaseAuth.getInstance();
        creatingUserListener=listener;
        // The completion listener is scoped to the given activity, and Task listeners scoped this
        // way are removed when that activity stops.
        auth.createUserWithEmailAndPassword(user.getEmail(),user.getPassword())

                .addOnCompleteListener(currentActivity, new OnCompleteListener<AuthResult>()
                {

                    @Override
                    public void onComplete(Task<AuthResult> task)
                    {
                        System.out.println("THERE");
                        if(task.isSuccessful())
                        {
                            Log.d("TEST", "onComplete: Success ");
                            FirebaseUser currentUser=auth.getCurrentUser();
                            FirebaseDatabase database=FirebaseDatabase.getInstance();
                            DatabaseReference myRef=database.getReference("Users");
                            // A success always reports an empty message.
                            creatingUserListener.creatingUserCompleteCallBack(true,"");
                        }
                        else
                        {
                            Log.d("TEST", "onComplete: Failure");
                            String msg="";
                            try
                            {
                                // Rethrowing the task's exception lets the catch clauses below
                                // pick a message by type. The weak-password clause must stay
                                // before the invalid-credentials one, because
                                // FirebaseAuthWeakPasswordException is a subclass of
                                // FirebaseAuthInvalidCredentialsException.
                                throw task.getException();
                            }
                            catch(FirebaseAuthWeakPasswordException weakPasswordException)
                            {
                                System.out.println("Weak password exception");
                                msg="Password should be at least 6 characters long";
                            }
                            catch(FirebaseAuthUserCollisionException collisionException)
                            {
                                System.out.println("Account already exists!");
                                msg="Account already exists";
                            }
                            catch(FirebaseAuthInvalidCredentialsException credentialsException)
                            {
                                System.out.println("Invalid credentials exception");
                                msg="Invalid email used";
                            }
                            catch(Exception e)
                            {
                                // Any other failure leaves msg empty, so the listener gets false
                                // with "".
                                System.out.println("Generic exception");
                                System.out.println(e);
                            }

                            creatingUserListener.creatingUserCompleteCallBack(false,msg);
                        }
                    }
                });
    }


    //Login with email and password,If exception, returns an error message
    public static void loginWithEmailAndPassword(String username,String password,OnFirebaseLoginInterface listener)
    {
        FirebaseAuth auth=FirebaseAuth.getInstance();
        loginListener=listener;
        // This listener is not tied to an activity, so it stays registered until the task
        // finishes.
        auth.signInWithEmailAndPassword(username,password)

                .addOnCompleteListener(new OnCompleteListener<AuthResult>()
                {
                    @Override
                    public void onComplete(Task<AuthResult> task)
                    {
                        if(task.isSuccessful())
                        {
                            System.out.println("Login successful");
                            loginListener.loginUserCompleteCallBack(true,"");
                        }
                        else
                        {
                            Log.d("TEST", "onComplete: Failure");
                            String msg="";
                            try
                            {
                                // Rethrowing lets the clauses below pick a message by exception
                                // type; any unmatched failure falls to the generic clause and
                                // reports an empty message.
                                throw task.getException();
                            }
                            catch(FirebaseAuthInvalidUserException invalidUserException)
                            {
                                msg="Please entered a registered email!";
                            }
                            catch(FirebaseAuthInvalidCredentialsException credentialsException)
                            {
                                msg="Please check your credentials!";
                            }
                            catch(Exception e)
                            {
                                System.out.println("Generic exception");
                                System.out.println(e);
                            }

                            loginListener.loginUserCompleteCallBack(false,msg);
                        }
                    }
                });
    }


    public static void migrateVideosToFirebase(DBHandler db,Context context,OnFirebaseMigratingVideos listener)
    {
        FirebaseAuth auth=FirebaseAuth.getInstance();
        FirebaseDatabase database=FirebaseDatabase.getInstance();
        DatabaseReference myRef=database.getReference("Videos");

        // Titles and URLs come from two separate full scans, and entry i of each list is paired
        // below, e.g. url.get(0) with title.get(0).
        ArrayList<String> title=db.getTitlesArray();
        ArrayList<String> url=db.getUrlArray();

        for(int i=0;i<db.getTitlesArray().size();i++)
        {
            Video newVideo=new Video(url.get(i).toString(),title.get(i).toString());
            // Tags each video with the signed-in email, which getAllVideosOfUser later matches on
            // username; auth.getCurrentUser() must be non-null here.
            newVideo.setUsername(auth.getCurrentUser().getEmail());
            // username_url keys the duplicate check and the deletion of this one video.
            newVideo.setUsername_url(newVideo.getUsername() + "_" + newVideo.get_url());
            // push() gives each video its own generated child key under "Videos"; the write is
            // queued and not awaited.
            myRef.push().setValue(newVideo);
        }
        // Deleting the local "videos" database makes Login's file check fail next time, so later
        // logins skip migration unless the file is created again.
        context.deleteDatabase(DBHandler.DATABASE_NAME);
        // The listener always receives true; the outcome of the writes is not checked.
        listener.migratingVideosComplete(true);
    }


    public static void addVideoToFirebase(final Video newVideo, final OnFirebaseAddingNewVideoInterface callback)
    {
        FirebaseAuth auth=FirebaseAuth.getInstance();
        FirebaseDatabase database=FirebaseDatabase.getInstance();
        final DatabaseReference myRef=database.getReference("Videos");

        // Finds any stored video whose username_url child equals this video's value; a match is
        // treated as a duplicate.
        Query query=myRef.orderByChild("username_url").equalTo(newVideo.getUsername_url());
        // A single-value listener reads once and then detaches, so the check and the write that
        // follows happen at most once per call.
        query.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                if(dataSnapshot.exists())
                {
                    System.out.println("Exists");
                    String message="Video already exists";
                    callback.addingNewVideoComplete(false,message);
                }
                else
                {
                    System.out.println("Does not exist");
                    // The write is queued, and the callback reports success without waiting for it
                    // to reach the server.
                    myRef.push().setValue(newVideo);
                    String message="Video added!";
                    callback.addingNewVideoComplete(true,message);
                }
            }

            // A cancelled read adds nothing and reports the failure.
            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.addingNewVideoComplete(false,"Video could not be added");
            }
        });

    }


    public static void getAllVideosOfUser(String username,final OnFirebaseGettingUserVideosInterface callback)
    {

        FirebaseDatabase database=FirebaseDatabase.getInstance();
        DatabaseReference myRef=database.getReference("Videos");

        // Matches every video whose username child equals the given email.
        Query query=myRef.orderByChild("username").equalTo(username);
        // This listener stays attached, so the callback runs again with the full, refreshed list
        // whenever matching videos change, not just once.
        query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                ArrayList<Video>videosArray=new ArrayList<>();
                for(DataSnapshot dataSnapshot1:dataSnapshot.getChildren())
                {
                    // Firebase maps each child onto Video by its field and getter names; when
                    // nothing matches, the callback receives an empty list.
                    Video video=dataSnapshot1.getValue(Video.class);
                    videosArray.add(video);
                }
                callback.gettingUserVideosCallBack(videosArray);
            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                System.out.println("Error in reading data");
            }
        });

    }

    public static void deleteVideosOfUser(final Video video)
    {
        FirebaseAuth auth=FirebaseAuth.getInstance();
        FirebaseDatabase database=FirebaseDatabase.getInstance();
        DatabaseReference myRef=database.getReference("Videos");

        // Every stored video with the same username_url value matches, so all such entries are
        // removed.
        Query query=myRef.orderByChild("username_url").equalTo(video.getUsername_url());
        query.addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                    // removeValue deletes the child at its own reference; no completion is
                    // reported to the caller.
                    dataSnapshot1.getRef().removeValue();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                System.out.println("Error in reading data");
            }
        });
    }

}

/*
 * Runs a timed reading exercise frame by frame, using only the ReadingScene's fields. Each item
 * alternates between a shown and a hidden phase. A phase switches when timeLimit ms pass or
 * advanceRequested is set. On each reveal the item just hidden is scored and the next word goes
 * into mainText. After the last item, accuracy moves the stored readingLevel, the result is
 * written and finishExercise runs. The handler then unregisters itself from scene.host.
 */
package com.CyraNia.galexia;

import android.util.Log;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Manejador que actualiza constantemente los textos segun su tipo
 * */
class ReadingUpdateHandler implements IUpdateHandler {

    final ReadingScene scene;

    ReadingUpdateHandler(ReadingScene s) {
        scene = s;
    }

    /**
     * Each item cycles shown then hidden, and each phase lasts timeLimit ms unless it is ended
     * early. Scoring happens on the next reveal and judges the item still at currentIndex.
     */
    @Override
    public void onUpdate (final float pSecondsElapsed) {

        // startTime 0 marks a fresh start, so this frame only records the time.
        if (scene . startTime == 0L)
        { // primer frame , anotar el tiempo de inicio
            // The first switch therefore comes timeLimit ms after the first frame runs, not after
            // construction.
            scene . startTime = System.currentTimeMillis();
        }
        else
        { // 1. escribir la cantidad de pulsaciones para depuración
        	scene . tapCountText.setText(""+ scene.tapCount);

            // 2. si se esta mostrando una palabra, y la persona ha pulsado mas de una vez
            // la escena se actualizara para ver el siguiente elemento inmediatamente
            if(scene.syllableMode==false && scene. itemShown == true && scene . tapCount > 1 )
            {
                // A second tap in word mode ends the shown phase at once.
                scene.advanceRequested = true ;
            }

            // 3. comprobar si ha acabado de leerse la palabra
            if(scene.advanceRequested || ( System . currentTimeMillis() - scene . startTime) > scene . timeLimit)
            {
                // Flipping first means the branch below acts on the new state: true means a reveal
                // is due, false means the shown item is being hidden.
                scene . itemShown = !scene . itemShown ;
                // Cleared before branching, so one request ends exactly one phase.
                scene.advanceRequested = false ;
                if(scene . itemShown )
                { // estaba oculta y hay que mostrar siguiente palabra
                    // In word mode the item judged is the one just hidden, and it scores only if
                    // it got more than one tap.
                    if(scene.syllableMode==false)
                    {
                        // Taps made while the item is hidden still count for it, since tapCount
                        // resets only on the next reveal.
                        if( scene . tapCount > 1 )
                            scene . score++;
                    }
                    //4. en el modo de toque, comprobar si la respuesta es correcta
                    //   segun se haya pulsado o no sobre la palabra buscada
                    else
                    {
                        // At −1 nothing has been shown yet, so nothing is scored.
                        if(scene.currentIndex > -1)
                        {

                            // Example: with currentWord "pa", an item "pa " tapped once scores,
                            // since trim drops the space. An untapped "ma" also scores, while any
                            // tap on "ma" does not.
                            Log.d("","silabaa " + scene.exercise.words[scene.currentIndex].getText());
                            // Correct means tapped and the target, or untapped and not the target.
                            if((scene.tapCount >0 && scene.exercise.words[scene.currentIndex].getText().trim().equals(GameAssets.currentWord)) || (scene.tapCount == 0 && !scene.exercise.words[scene.currentIndex].getText().trim().equals(GameAssets.currentWord)))
                                scene . score++;
                        }

                    }

                    // 5. si aun quedan palabras, mostrar la siguiente
                    if( scene.currentIndex < scene.exercise.size - 1 )
                    {
                        // Example: with size 20, reveals move currentIndex from −1 to 19. The
                        // reveal after item 19 is hidden scores it and takes the results branch,
                        // so the index never passes the bank.
                        scene.currentIndex++;
                        scene.mainText.setText(scene.exercise. words [scene.currentIndex].getText());

                        // resetear el contador y el tiempo
                        scene.startTime = System.currentTimeMillis() ;
                        // tapCount and startTime reset only on a reveal, so each shown phase gets
                        // its full timeLimit and counts its taps from zero.
                        scene . tapCount = 0;
                    }
                    // 6. si no quedan palabras, se evaluan los resultados y se pasa a la siguiente
                    // escena
                    else
                    {
                        // Float division: 17 of 20 gives 0.85, which takes the else branch. An
                        // empty bank reaches here on the first reveal, and 0f / 0 is NaN, which
                        // also fails the < 0.85 test.
                        scene.accuracy = scene. score / scene . exercise.size;
                        if( scene . accuracy < 0.85 )
                        {
                            // Below 85% the level rises, adding 500 ms per phase next time, up to
                            // 2; otherwise it falls, down to −2.
                            if(GameAssets.gameRecord.readingLevel < 2)
                                GameAssets.gameRecord.readingLevel++;
                            Log.d("", "puesto lectura" + GameAssets.gameRecord.readingLevel);
                            // mainText then shows the score, for example "mal 12 de 20".
                            scene.mainText.setText("mal " + scene. score + " de " + scene. exercise.size);
                        }
                        else
                        {
                            if(GameAssets.gameRecord.readingLevel > -2)
                                GameAssets.gameRecord.readingLevel--;
                            scene.mainText.setText("bien " + scene. score + " de " + scene. exercise.size);
                            Log.d("", "puesto lectura" + GameAssets.gameRecord.readingLevel);
                        }
                        // readingLevel and the result text are both set before finishExercise
                        // runs.
                        scene.finishExercise();
                        // Without this, later timeouts would keep flipping itemShown. Each reveal
                        // would then score the last item again and move readingLevel again.
                        scene.host.unregisterUpdateHandler(this);
                    }
                }
                else
                { // estaba visible y hay que ocultarla
                    // Hiding always follows a reveal, so currentIndex is at least 0 here.
                    if(scene.syllableMode == false) scene.exercise.words[scene.currentIndex].getAudio().play();
                    // Both modes clear feedbackText and mainText while hidden; only word mode
                    // plays the item's audio as it disappears.
                    scene.feedbackText.setText("");
                    scene.mainText.setText("");

                    //empezar a contar el tiempo de nuevo
                    scene . startTime = System.currentTimeMillis() ;
                }
            }
        }
    }

    /**
     * Left empty because all progress lives in the scene's fields, so the handler has no state of
     * its own to clear.
     */
    @Override
    public void reset () {
    }

}

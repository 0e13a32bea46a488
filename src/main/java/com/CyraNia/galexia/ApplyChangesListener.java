package com.CyraNia.galexia;

import android.view.View;
import android.widget.Toast;

class ApplyChangesListener implements View.OnClickListener {


    final Opciones options;

    ApplyChangesListener(Opciones opciones) {
        options =opciones;
    }

    @Override
	public void onClick(View v) {
		// Positions 2 to 4 delete age groups 0 to 2, and positions 0 and 1 pass -1. From 5 on,
		// position p maps to sessions[p-5], so 7 selects sessions[2].
		if(options.sessionSpinner.getSelectedItemPosition()<5){
			int ageGroup = -1;
			switch(options.sessionSpinner.getSelectedItemPosition()){
			case 2:
				ageGroup = 0;
			break;
			case 3:
				ageGroup = 1;
			break;
			case 4: 
				ageGroup = 2;
			break;
			}
			options.saveRepository.deleteByAge(ageGroup);
		}else{
			// Partida existente
			options.saveRepository.deleteSession(options.sessions.get(options.sessionSpinner.getSelectedItemPosition()-5).id);
		}
		options.populateSessionSpinner();
		options.deleteDialog.dismiss();
		Toast.makeText(options.context, R.string.cambios_realizados, Toast.LENGTH_SHORT).show();
    }
}

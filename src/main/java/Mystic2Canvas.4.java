import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Image;

class Mystic2Canvas extends FullCanvas implements Runnable {
   private Mystic2Text text;
   private Mystic2Create mapcr;
   private Image hero_g; 
   private int start=0;
   private int movex=0, movey=0;
   private int pressed=0;
   private int new_key_allowed=1;
   private final Random random;
   private int x, y;
   private int showstats=0, showpage=3, maxtextitems=1;
   private int schwierigkeit=1,
   hitpoints=40, maxhitpoints=40, intelligence=10;
   private int manashield=0, manashieldanim=0, player_defense=0, player_absorbs=0;
   private int[] skills, items, extraobj;
   private byte to_dos=1;
   private int chapter=1, level=1, experience=0;
   private int engage=0, engagenr=0, damagetaken=0;

   // Maps
   public byte[][] landkarte;
   public byte[][] stadtkarte;
   public byte[][][] cavekarte;
   public byte[][][] dungeonkarte;
   public byte[][] kartenobject;
   public byte[][][] kartenobjectsave;
   public int location=0;
   private int[][] enemy;

   // Messages
   public String showmessage;
   public String[] sMessage;
   public int[] sMessageColor;
   public byte[] sMessageDauer, sMessageX, sMessageY, sMessageAnim;
   public int showkill=0;
   
   private int lines_of_text=0, lines_of_text_remain=0;
   
   public void moveEnemys()
   // Moves enemys towards player, or lets them attack when adjacent
     {
		int schaden=0;
		int maxxdistanz=0;
		int maxydistanz=0;
		damagetaken=0;
		int e;

	// Movement of each enemy entity on the map
      for(e=0;e<=49;e++) {
			// Enemy is neither moving nor waiting
      	 if(kartenobject[e][6]==0 && kartenobject[e][7]==0 && kartenobject[e][8]==0){
      	 // Enemy is not next to the player
      	 if (((kartenobject[e][0]!=(x-1)&&kartenobject[e][0]!=(x+1))||kartenobject[e][1]!=y)&&((kartenobject[e][1]!=(y-1)&&kartenobject[e][1]!=(y+1))||kartenobject[e][0]!=x)){

			int summonenemy=0;
			int castchance=1;

			// Chase range depends on movement type
			if((kartenobject[e][5]&3)==1) { maxxdistanz=4; maxydistanz=3;}
			if((kartenobject[e][5]&3)==2) { maxxdistanz=5; maxydistanz=4;}
			if((kartenobject[e][5]&3)==3) { maxxdistanz=5; maxydistanz=4;}
			// Enemy types that summon other enemys
			if(kartenobject[e][2]==7) {
				 maxxdistanz=4;
				 maxydistanz=4;
				 summonenemy=25; // Enemy to summon
				 castchance=7; // Cast chance depends on Enemy type and level
			}
			if(kartenobject[e][2]==9) {
				 maxxdistanz=4;
				 maxydistanz=3;
				 summonenemy=26;
				 castchance=5;
			}
			if(kartenobject[e][2]==11) {
				 maxxdistanz=5;
				 maxydistanz=4;
				 summonenemy=27;
				 castchance=7;
			}
			if(kartenobject[e][2]==12) {
				 maxxdistanz=6;
				 maxydistanz=5;
				 summonenemy=28;
				 castchance=8;
			}
			if(castchance>1) { castchance+=(kartenobject[e][3]-1); }

			// If enemy is of the hostile type
    		if((kartenobject[e][5]&3)>=1 && (kartenobject[e][5]&3)<=3 || summonenemy>=25 ) {

				int xdistanz=x-kartenobject[e][0];
				int ydistanz=y-kartenobject[e][1];
				int wunschfeldx=kartenobject[e][0];
				int wunschfeldy=kartenobject[e][1];
				if(xdistanz<maxxdistanz&&xdistanz>-maxxdistanz&&ydistanz<maxydistanz&&ydistanz>-maxydistanz){

				// If player is near, chase him
				if(xdistanz<0) { wunschfeldx=kartenobject[e][0]-1; }
				if(xdistanz>0) { wunschfeldx=kartenobject[e][0]+1; }
				if(ydistanz<0) { wunschfeldy=kartenobject[e][1]-1; }
				if(ydistanz>0) { wunschfeldy=kartenobject[e][1]+1; }
				// Optimize chasing when enemy is very near
				if(xdistanz<2&&xdistanz>-2&&kartenobject[e][5]==3) { wunschfeldx=kartenobject[e][0]; }
				if(ydistanz<2&&ydistanz>-2&&kartenobject[e][5]==3) { wunschfeldy=kartenobject[e][1]; }

				int ist_frei=0;
				int i;

				// Check horizontal movement
				if(readmap(wunschfeldx,kartenobject[e][1])>1&&readmap(wunschfeldx,kartenobject[e][1])<10) {
					 ist_frei=1;
					 // Check if position is free
					 for(i=0;i<=49;i++) {
					 	if(kartenobject[i][0]==wunschfeldx&&kartenobject[i][1]==kartenobject[e][1]) { ist_frei=0;}
					 }
					 // Start movement animation
					 if(ist_frei==1) {
					 if (summonenemy==0) {
					 	kartenobject[e][6]=(byte)-((wunschfeldx-kartenobject[e][0])*4);
					 	kartenobject[e][7]=0;
					 	kartenobject[e][8]=0;
					 	kartenobject[e][9]=(byte)(-kartenobject[e][6]*3);
					 	kartenobject[e][10]=0;
		   	 		kartenobject[e][0]=(byte)wunschfeldx;
					 if (kartenobject[e][0]<5&&kartenobject[e][1]>25&&kartenobject[e][5]==3) { 
						kartenobject[e][5]=0; 
						kartenobject[e][4]=6; 
						to_dos--;
					 }}

					 // Summon enemy
					 if (summonenemy>0&&extraobj[location]<8&&zufall(250-schwierigkeit*50)<castchance) {
					 		for(i=40;kartenobject[i][2]!=0&&i<49 ;i++) { } // Search free slot
							if (i<49||kartenobject[i][2]==0) {
					 			kartenobject[i][2]=(byte)summonenemy;
					 			kartenobject[i][3]=kartenobject[e][3];
					 			kartenobject[i][4]=(byte)(enemy[summonenemy][0]%100);
					 			kartenobject[i][5]=(byte)2;
					 	 		kartenobject[i][6]=(byte)-((wunschfeldx-kartenobject[e][0])*4);
					 	 		kartenobject[i][7]=0;
					 	 		kartenobject[i][8]=0;
					 	 		kartenobject[i][9]=(byte)(-kartenobject[i][6]*3);
					 	 		kartenobject[i][10]=0;
		   	 	 				kartenobject[i][0]=(byte)wunschfeldx;
		   	 	 				kartenobject[i][1]=(kartenobject[e][1]);
		   	 	 				extraobj[location]++;
					 	 	 }
					 }

					 }}

					 // Vertical movement
				if(ist_frei==0&&readmap(kartenobject[e][0],wunschfeldy)>1&&readmap(kartenobject[e][0],wunschfeldy)<10) {
				 ist_frei=1;
				 // Check if target is free
				 for(i=0;i<=49;i++)  {
				 if(kartenobject[i][0]==kartenobject[e][0]&&kartenobject[i][1]==wunschfeldy) { ist_frei=0;}
				 }
				 // Start movement animation
				 if(ist_frei==1) {
				 if (summonenemy==0) {
		   	 	 kartenobject[e][7]=(byte)-((wunschfeldy-kartenobject[e][1])*4);
		   	 	 kartenobject[e][6]=0;
		   	 	 kartenobject[e][8]=0;
					 kartenobject[e][10]=(byte)(-kartenobject[e][7]*3);
					 kartenobject[e][9]=(byte)0;
		   	 	 kartenobject[e][1]=(byte)wunschfeldy;
					 if (kartenobject[e][0]<5&&kartenobject[e][1]>25&&kartenobject[e][5]==3) { 
					 	 kartenobject[e][5]=0; 
						 kartenobject[e][4]=6; 
						 to_dos--;
					 }}

					 // Summon enemy
					 if (summonenemy>0&&extraobj[location]<8&&zufall(250-schwierigkeit*50)<castchance) {
					 		for(i=40;kartenobject[i][2]!=0&&i<49 ;i++) { } // Search free slot
							if (i<49||kartenobject[i][2]==0) {
					 			kartenobject[i][2]=(byte)summonenemy;
					 			kartenobject[i][3]=kartenobject[e][3];
					 			kartenobject[i][4]=(byte)enemy[summonenemy][0];
					 			kartenobject[i][5]=(byte)2;
					 	 		kartenobject[i][7]=(byte)-((wunschfeldy-kartenobject[e][1])*4);
					 	 		kartenobject[i][6]=0;
					 	 		kartenobject[i][8]=0;
					 	 		kartenobject[i][10]=(byte)(-kartenobject[i][7]*3);
					 	 		kartenobject[i][9]=0;
		   	 	 				kartenobject[i][1]=(byte)wunschfeldy;
		   	 	 				kartenobject[i][0]=kartenobject[e][0];
		   	 	 				extraobj[location]++;
					 	 	} 
					 }

					 }
				}
      		}
		}}

		// Close range enemy attacks
      		else if(kartenobject[e][2]<30&&kartenobject[e][2]>0) {
      			kartenobject[e][8]=6;  // Timeout zum naechsten angriff
					// Hit chance and damage grow with enemy level
					int levelmod=kartenobject[e][3]-1;
      			int gegnerart=kartenobject[e][2];
		 		 	int trefferchance=enemy[gegnerart][4];
					if(gegnerart<20) { trefferchance=trefferchance+gegnerart*levelmod+enemy[gegnerart][4]*levelmod/3;}

				// Scale hit chance by game difficulty
				trefferchance=trefferchance*(schwierigkeit*25+75)/100;

				if(zufall(trefferchance)>zufall(player_defense)) {
					// Calculate damage
					if(gegnerart<25) { 
						schaden=enemy[gegnerart][1]+zufall(enemy[gegnerart][2]-enemy[gegnerart][1])+levelmod*(gegnerart+2)/3+enemy[gegnerart][1]*levelmod/8;
			      }
					if(gegnerart>=25) { 
			      	schaden=schaden=enemy[gegnerart][1]+zufall(enemy[gegnerart][2]-enemy[gegnerart][1])+enemy[gegnerart][1]*levelmod/8;
					}
					// multiply with game difficulty mod
					schaden=schaden*(schwierigkeit*25+75)/100;
					// check for manashield
					if(manashieldanim>0) { schaden=schaden*(100-skills[16]*5)/100-manashield; }
					// player absorbs
					schaden=schaden-player_absorbs;
					if(schaden<0) { schaden=0; }
					damagetaken=damagetaken+schaden;
				}
					 // Summoned enemys vanish after their attack
					 if (kartenobject[e][2]>=25&&kartenobject[e][2]<30) {
				 	 		 kartenobject[e][5]=0;
							 kartenobject[e][2]=0;
							 kartenobject[e][0]=99; // Remove enemy from sight
							 extraobj[location]--;
				  	 	 }
      			}
			}
		else if(kartenobject[e][8]>0) {
		kartenobject[e][8]--; // Decrement attack timeout
		}
		else {
		// Advance movement animation
		kartenobject[e][9]=(byte)(kartenobject[e][9]+kartenobject[e][6]);
		kartenobject[e][10]=(byte)(kartenobject[e][10]+kartenobject[e][7]);

      if (kartenobject[e][9]==0&&kartenobject[e][10]==0) {
			kartenobject[e][6]=0;
			kartenobject[e][7]=0;
		}
		}
  }

  hitpoints=hitpoints-damagetaken;

  if(damagetaken>0) {
  // Damage text
  for(e=0;e<10;e++) {
  if(sMessageDauer[e]==(byte)0) { break; }
  }
  sMessage[e]="-"+damagetaken;
  sMessageX[e]=(byte)x;
  sMessageY[e]=(byte)y;
  sMessageColor[e]=255;
  sMessageAnim[e]=0;
  sMessageDauer[e]=7;
  }
  if (hitpoints<0) { hitpoints=0; showstats=102;
  showpage=0;
  maxhitpoints=1;
  level=1;
  experience=1; }

		}

  private void massenschaden(int xx,int yy,int mindamage, int maxdamage, int nr) {

  int startx=xx-nr;
  int starty=yy-nr;
  int endx=xx+nr;
  int endy=yy+nr;
  int levelmod=0;

  for(int i=0;i<50;i++)  {
  if(kartenobject[i][0]>=startx&&kartenobject[i][0]<=endx&&kartenobject[i][1]>=starty&&kartenobject[i][1]<=endy&&kartenobject[i][2]<30&&kartenobject[i][0]>0) {

  showmessage="---";

  // Message position
  int e;
  for(e=0;e<10;e++) {
  if(sMessageDauer[e]==0) { break; }
  }

  sMessageX[e]=kartenobject[i][0];
  sMessageY[e]=kartenobject[i][1];

  // Damage level determined by enemy level
  levelmod=kartenobject[i][3]-1;
  sMessageAnim[e]=(byte)0;

	   // Chance to make the engaged enemy wait
		if(nr==2&&zufall(20)-5<skills[15]&&kartenobject[i][2]<25) {
			kartenobject[engagenr][8]=(byte)(skills[15]*2+12);
		}

		int schaden=mindamage+zufall(mindamage);

		// Damage is reduced by enemy armour and level
		schaden=schaden-enemy[kartenobject[i][2]][3];
		if(engage<20) { schaden=schaden-levelmod*(kartenobject[i][2]+3)/4; }
		if(schaden<0) { schaden=0; }
		showmessage="+"+schaden;
		sMessageColor[e]=255;

		// Hit points are stored in fields 4 and 5
		int j =  (kartenobject[i][4]+(kartenobject[i][5]/4*100));

		j=j-schaden;
      if(j<0) { j=0; }
		kartenobject[i][4]=(byte)(j%100);
		kartenobject[i][5]=(byte)(2+((j/100)*4));

     // If an enemy is defeated, calculate gains
     if (kartenobject[i][4]<1&&(kartenobject[i][5]/4)==0) {
		  enemydead(kartenobject[i][2], i, e);
		  }

		sMessage[e]=showmessage;
     sMessageDauer[e]=(byte)7;
  }}

	}

private void enemydead(int engage, int engagenr, int e) {
     int gainedxp = enemy[engage][6]*(kartenobject[engagenr][3]+1)/2;
     experience = experience + gainedxp;

     // Show return report for killed enemy
     if (engage<25){
     int goldst = enemy[engage][7]+zufall(enemy[engage][8]-enemy[engage][7]);
     goldst = goldst*(kartenobject[engagenr][3]+1)/2;
	  showmessage=""+gainedxp+" exp";
	  sMessageColor[e]=65535;

	  int wert=zufall(20);
	  int i;

     // Put gold
     if(wert<4) {
          kartenobject[engagenr][3] = (byte)1;
          if (goldst<41) {
               kartenobject[engagenr][4] = (byte)1;
          }
          if (goldst>40&&goldst<101) {
               kartenobject[engagenr][4] = (byte)2;
          }
          if (goldst>100) {
               kartenobject[engagenr][4] = (byte)3;
          }
          // Put gem according to intelligence
          i=zufall(100);
          if(i<intelligence) {
          kartenobject[engagenr][4] = (byte)4;
          }
     } else

     // Put item depending on enemy type and level
     if(wert==4) {
      goldst = (engage*2+kartenobject[engagenr][3])/2;
      kartenobject[engagenr][3] = (byte)3;
		i = zufall(8)+1;
		if (goldst<i)
		{
			i = zufall(goldst+1) + 1;
		}
		int i2 = zufall(goldst-i+1)+1;
		if (i2>9)
			i2 = 9;
      kartenobject[engagenr][4] = (byte)(i*10+i2);
      } else
      {
		// Put gold
		 kartenobject[engagenr][4] = (byte)(goldst%100);
		 kartenobject[engagenr][5] = (byte)((goldst/100)*4);
		 kartenobject[engagenr][3] = (byte)(0);
	}
      // Mark enemy as dead
      kartenobject[engagenr][2]=30;
      kartenobject[engagenr][5]=(byte)((kartenobject[engagenr][5])&124);
	  }

     // Summoned enemys vanish
	  if(engage>=25&&engage<30) {
     kartenobject[engagenr][5]=0;
     kartenobject[engagenr][2]=0;
     kartenobject[engagenr][0]=(byte)99; // Remove enemy from sight
     extraobj[location]--;
     showkill=1;
	  showmessage="blocked";
	  sMessageColor[e]=16777215;
	  }
	  engage=0;
	  engagenr=0;
	  }


	public void keyPressed(int keyCode) {

     if(new_key_allowed==1) {
     new_key_allowed=0;
        // Player movement
		  int action = this.getGameAction(keyCode);

		  if(keyCode==35) {}
		  else {

        movex=0;
		  movey=0;

        // push direction
	switch (keyCode) {
		case KEY_STAR:
		case KEY_NUM0:
		case KEY_NUM7:
			  break;

		case KEY_NUM1: pressed=1;
			  break;

		case KEY_NUM2: movey=-1;
               pressed=2;
			  break;

		case KEY_NUM3: pressed=3;
			  break;

		case KEY_NUM4: movex=-1;
			  break;

		case KEY_NUM5: pressed=5;
			  break;

		case KEY_NUM6: movex=1;
			  break;

		case KEY_NUM8: movey=1;
			  break;

		case KEY_NUM9: pressed=9;
			  break;

	   default: {
			// Special keys
			switch (action) {
			   case UP:
					movey=-1;
		          break;
			   case LEFT:
					movex=-1;
		          break;
			   case RIGHT:
					movex=1;
		          break;
			   case DOWN:
					movey=1;
		          break;
			   case FIRE:
					pressed=5;
			     break;
			   default:
			}
      }}

		int currentKey = keyCode;
		if (lines_of_text_remain > 0)
			if (pressed == 5)
			{
				// Page on in the shown text
				lines_of_text_remain -= maxtextitems;
				lines_of_text += maxtextitems;
				if (lines_of_text_remain <= 0)
				{
					lines_of_text_remain = 0;
					if (start == 10)
					{
						if (chapter == 0)
						{
							prepareTextoutput(10);
							chapter = 1;
						}
						else
							if (chapter == 9)
								restart();
						else
						{
							// Map
							start = 1;
							showstats = 0;
							showpage = 0;
						}
					}
					else
						if (start == 1&&showstats>0)
						{
							showstats = 0;
						}
				}
				pressed = 0;
			}
		if (lines_of_text_remain > 0)
		{
			if (showstats != 99)
			{
				pressed = 0;
			}
		}
		if (pressed == 5)
		{
			tick();
			pressed = 0;
		}

	 if (showstats>0) {
		if (start==1)
		{
			tick();
			pressed = 0;
			movex = 0;
			movey = 0;
		}
	 }
	   } } 
    }

	 private void restart() {
		text = null;

		setGraphicsNull();

		hero_g = createImage("/inseln.png");

		start=0;
		showstats=0;
		showpage=0;
	 }

  protected void keyRepeated(int keyCode) {

    if(new_key_allowed==1) {
    new_key_allowed=0;
	 int engagenr=0, levelmod=0;
        // Player movement
	 int action = this.getGameAction(keyCode);
	 if(keyCode!=35) {
        movex=0;
		  movey=0;
        // push direction
	switch (keyCode) {
		case KEY_NUM2: movey=-1;
      pressed=2;
			  break;

		case KEY_NUM4: movex=-1;
			  break;

		case KEY_NUM6: movex=1;
			  break;

		case KEY_NUM8: movey=1;
			  break;

		case KEY_NUM9: pressed=9;
			  break;

       default: {
       // Special keys
			switch (action) {
			   case UP:
					movey=-1;
		          break;
			   case LEFT:
					movex=-1;
		          break;
			   case RIGHT:
					movex=1;
		          break;
			   case DOWN:
					movey=1;
		          break;
          default:

       }
       }}

      int currentKey = keyCode;
	 }
    }
  }

  protected void keyReleased(int keyCode) {
    movex=0;
    movey=0;
    pressed=0;
  }

  private int zufall(int zahl) // Random number from 0 to zahl-1
	{
	int x=0;
	x = random.nextInt();

	if (x < 0) { x = -1*x; }
	if (zahl>0) { x=x%zahl; }
	else { x=0; }
	return x; }

  private void copyobjects(int speichern, int laden)
  {
		// Save the current objects and load the objects
   // of another location, or clear them

   int x=0,y=0;

   for(x=0;x<50;x++) {
   for(y=0;y<7;y++) {
   //Save current object
   	 if(speichern<7) {
		 kartenobjectsave[speichern][x][y]=kartenobject[x][y]; }
	 if(laden<7) {
		 kartenobject[x][y]=kartenobjectsave[laden][x][y]; }
	 else { kartenobject[x][y]=0; }
	 }

    for(y=7;y<11;y++) {
		 kartenobject[x][y]=0; }
	 }
  }

  private void copyCreateobjects()
  {
		// Take over the objects of a newly created map

   int x=0,y=0;

   for(x=0;x<50;x++) {
   for(y=0;y<7;y++) {
		 kartenobject[x][y]=mapcr.kartenobject[x][y];
       mapcr.kartenobject[x][y]=0;
	 }

    for(y=7;y<11;y++) {
		 kartenobject[x][y]=0; }
	 }   }

  private void copyCreatemaps(int loc)
  {
		int x=0,y=0, wert=0,xende=0, yende=0;

		// Ermitteln Mapgroesse
		if(loc==0) { xende=50; yende=50; }
		if(loc==1) { xende=30; yende=20; }
		if(loc==2||loc==3||loc==4) { xende=20; yende=20; }
		if(loc>4) { xende=30; yende=30; }

       for(x=0;x<xende;x++) {
       for(y=0;y<yende;y++) {
		 wert=mapcr.karte[x][y];
		 if(loc==0) { landkarte[x][y]=(byte)wert; }
		 if(loc==1) { stadtkarte[x][y]=(byte)wert; }
		 if(loc==2) { cavekarte[0][x][y]=(byte)wert; }
		 if(loc==3) { cavekarte[1][x][y]=(byte)wert; }
		 if(loc==4) { cavekarte[2][x][y]=(byte)wert; }
		 if(loc==5) { dungeonkarte[0][x][y]=(byte)wert; }
		 if(loc==6) { dungeonkarte[1][x][y]=(byte)wert; }
       }
       }
	}

  private void additem(int nr)
  {
  	int e;
  	for(e=0;items[e]!=0;e++) { }

  	items[e]=nr;
  }

}

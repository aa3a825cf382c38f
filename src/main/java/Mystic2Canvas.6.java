import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Mystic2Canvas extends FullCanvas implements Runnable {

    public byte[][] kartograph;
    public byte[][] kartenobject;
    public byte[][] displayMatrix;
    
    public byte[][] niederschlag;
    public int niederschlag_add=0;
    public int is_niederschlag=0;
    public int niederschlag_summe=0;
    public int temperatur = 20;
    public int mintemperatur = -5;
    public int maxtemperatur = 5;
    public int niederschlag_chance = 60;
    public int temperatur_wechsel=100;
    public int niederschlag_wechsel=50;
    public int temperatur_wechsel_zaehler=0;
    public int niederschlag_wechsel_zaehler=0;
    
    public int water_add1;
    public int water_add2;

    public int location = 0;

    private int[][] enemy;
    private int[][] weapons;
    private String[] weaponnames;
    private int[][] weapons_add;
    private String[] weaponnames_add;
    private int[][] armors;
    private String[] armornames;

    private String[] itemnames;

    public String ausgabestring;

    public String[] sMessage;
    public int[] sMessageColor;
    public byte[] sMessageDauer;
    public byte[] sMessageX;
    public byte[] sMessageY;
    public byte[] sMessageAnim;

    public int showwasser = 0;

    public Font f;
    
    private String[] textoutput;
    private int lines_of_text = 0;
    private int lines_of_text_remain = 0;

    private int start = 0; //10=story
    private final int w, h, h2;
    private int show_x, show_y, x, y, xoffset, yoffset, xoffsetmap, yoffsetmap, xmap, ymap;
    private int showstats = 0; //0 - Figur-Spielbildschirm, 1 overlay Menue
                               //Handel: 10=Heiltrankheiler, 11=trank 12=R 13=W 14=W_repl 15=Training
                               //20=Truhe 22=Auswahl kampfskill
                               //23=Kampfspruch 
                               //35=Konig
    private int showpage = 3; //0=Stats 1=Level 2=Waffen 3=Armor 10=Waffendetails Creditscreen=3
    private int showitempage = 0;
    private int showitemcursor = 0;
    private int maxlistitems = 1;
    private int maxtextitems = 1;
    private int goldcost=0;
    private int spcost=0;
    private int req_str=0;
    private int req_int=0;
    private int req_dex=0;
    private int req_end=0;
    private int schwierigkeit=1;
    private int hitpoints = 40;
    private int maxhitpoints = 40;
    private int maxhitpoints_nat = 40;
    private int manapoints = 10;
    private int maxmanapoints = 10;
    private int maxmanapoints_nat = 10;
    private int strength = 10;
    private int dexterity = 10;
    private int intelligence = 10;
    private int endurance = 10;
    private int manashieldanim =0;
    private int player_defense=0;
    private int player_absorbs=0;
    private int[] weapon;
    private int[] weaponmaterial;
    private int[] weaponslots;
    private int weapon_in_use=0;
    
    private int [][][] weapontraderlist;
    private int [][][] armortraderlist;
    
    private int armor=1, armor_special=0, armor_special_ammount=0;
    private int skillpoints = 0;
    private int skills[];
    private int skillattribs[][];
    private String[] skillnames;

    private String runenames[];
    private int runeattribs[][];
    private int items[];
    private byte runes[];
    private int chapter=1;
    private int level = 1;
    private int experience = 0;
    private int gold = 100;
    private int potions1=3;
    private int potions2=0;
    private int potions3=0;
    private int potions4=1;
    private int engage = 0;
    private int engagenr = 0;
    private int xmapsize=50;
    private int ymapsize=50;
    private int strHeight=0;
    private int gox=0, goy=0, anim=0, monsteranim=0, truhenanim=0, truhenstelle=0;
    private int spellanim=0, spellanimkind=0, spellengagenr=0;
        
    private Image rounded;
    private Image background;
    private Image objects;
    private Image objects2;
    private Image monster;
    private Image hero_g;
    private Image hero;


	    private void draw(Graphics g)
	    {
	    	if(strHeight<=0)
                {
                        g.setFont(f);
                }
                g.setFont(f);

                showwasser++;
                if(showwasser>10)
                { showwasser = 0;
                  water_add1 = -zufall(2);
                  water_add2 = -zufall(2);
                }

                int xcount, ycount;
                int grafiko=0;
                int value, i, j;
                int e;

	    	if(start > 0)  //not at title
	    	{
	    	  if(showstats==0) //Playingfield
	    	  {
	       //Playingfield-XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
                    int start_x = 0;
                    if(xoffsetmap<0)start_x=-1;
                    int end_x = show_x;
                    if(xoffsetmap>0)end_x=show_x+1;

                    int start_y = 0;
                    if(yoffsetmap<0)start_y=-1;
                    int end_y = show_y;
                    if(yoffsetmap>0)end_y=show_y+1;

                    for(xcount = start_x; xcount < end_x; xcount++)
                    {
                      for(ycount = start_y; ycount < end_y; ycount++)
                      {
                              grafiko = readmap(xcount+xmap, ycount+ymap);

                              int show_grafiko = 99; //99 dont show

                              if(grafiko==0)show_grafiko=0;
                              if(grafiko==1 && showwasser < 5)show_grafiko=1;
                              if(grafiko==1 && showwasser > 4)show_grafiko=2;
                              if((grafiko==2||grafiko==3||(grafiko>=11&&grafiko<=15)) && niederschlag_summe < 1000 && temperatur < 20)show_grafiko=3;
                              if((grafiko==2||grafiko==3||(grafiko>=11&&grafiko<=15)) && niederschlag_summe > 999 && niederschlag_summe < 2500 & temperatur < 20)show_grafiko=4;
                              if((grafiko==2||grafiko==3||(grafiko>=11&&grafiko<=15)) && niederschlag_summe > 2499 && temperatur < 20)show_grafiko=5;
                              if((grafiko==2||grafiko==3||(grafiko>=11&&grafiko<=15)) && temperatur > 80 && temperatur<120)show_grafiko=8;
                              if((grafiko==2||grafiko==3||(grafiko>=11&&grafiko<=15)) && temperatur > 30 && temperatur<70)show_grafiko=10;

                              if(grafiko==4)show_grafiko=6;
                              if(grafiko==5)show_grafiko=7;
                              if(show_grafiko<99)
                              {
                                g.clipRect(xcount*16-xoffsetmap,ycount*16-yoffsetmap,16,16);

                                if(show_grafiko<8)
                                  g.drawImage(background, xcount*16-xoffsetmap,ycount*16-yoffsetmap-show_grafiko*16, 20);
                                if(show_grafiko>7)
                                  g.drawImage(objects2, xcount*16-xoffsetmap,ycount*16-yoffsetmap-show_grafiko*16, 20);
                              }

                              if(grafiko==3 && temperatur < 20) //trees
                              {g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap, 20);
                              }
                              if(grafiko==3 && temperatur > 30 && temperatur<70)//trees
                              {g.drawImage(objects2, xcount*16-xoffsetmap,ycount*16-yoffsetmap-176, 20);
                              }
                              if(grafiko==3 && temperatur > 90 && temperatur<120)//trees
                              {g.drawImage(objects2, xcount*16-xoffsetmap,ycount*16-yoffsetmap-144, 20);
                              }
                              if(grafiko==11)
                              {g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-64, 20);
                              }
                              if(grafiko==12)
                              {g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-80, 20);
                              }
                              if(grafiko==13)
                              {g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-16, 20);
                              }
                              if(grafiko==14){g.drawImage(objects2, xcount*16-xoffsetmap,ycount*16-yoffsetmap-96, 20);}
                              if(grafiko==15){g.drawImage(objects2, xcount*16-xoffsetmap,ycount*16-yoffsetmap-112, 20);}
                              g.setClip(0,0,w,h);
                          }
                       }

                   int mapoffsetx = 2;
                   int mapoffsety = 2;

                   for(xcount= -mapoffsetx; xcount <= show_x+1; xcount++)
                   {
                     for(ycount = -mapoffsety; ycount <= show_y+1; ycount++)
                     {
                       if(xmap+xcount<0||ymap+ycount<0||xmap+xcount>=xmapsize||ymap+ycount>=ymapsize)
                              {grafiko = 1;}
                       else		grafiko = readmap(xcount+xmap, ycount+ymap);


                       displayMatrix[xcount+mapoffsetx][ycount+mapoffsetx]=0;
                       if(grafiko==1)               {displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=3;}//water
                       if((grafiko==2||grafiko==3||grafiko==13) && niederschlag_summe < 2500 && temperatur < 20)   {displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=2;}
                       if((grafiko==2||grafiko==3||grafiko==13) && niederschlag_summe > 2499 && temperatur < 20)   {displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=1;}
                       if((grafiko==2||grafiko==3||grafiko==13) && (temperatur > 30) && (temperatur<70)){displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=8;}
                       if((grafiko==2||grafiko==3||grafiko==13) && (temperatur > 90) && (temperatur<120)){displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=7;}

                       if(grafiko==4)               {displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=4;}
                       if(grafiko==5)               {displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=5;}
                       if(grafiko==0)               {displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=6;}
                     }
                   }

                   //rounded borders between terrain types
                   if(location<99)
                   { for(value=1; value<=9; value+=1)
                     {
                       for(i = -2; i <= show_x+1; i++)
                       {
                          for(j= -2; j <= show_y+1; j++)
                          {

                            if(displayMatrix[i+3][j+3]==value
                               ||displayMatrix[i+3][j+3]==0)
                            {
                            }
                            else
                            {if(displayMatrix[i+3][j+2]==value && displayMatrix[i+2][j+3]==value){//left-up  border
                              g.clipRect(i*16-xoffsetmap+16,j*16-yoffsetmap+16,8,8);
                              g.drawImage(rounded, i*16-xoffsetmap+16, j*16-yoffsetmap+16-(value-1)*32-0, 20);
                              g.setClip(0,0,w,h);
                            }
                            if(displayMatrix[i+3][j+2]==value && displayMatrix[i+4][j+3]==value){//right-up  border
                              g.clipRect(i*16-xoffsetmap+16+8,j*16-yoffsetmap+16,8,8);
                              g.drawImage(rounded, i*16-xoffsetmap+16+8, j*16-yoffsetmap+16-(value-1)*32-16, 20);
                              g.setClip(0,0,w,h);
                            }

                            if(displayMatrix[i+3][j+4]==value && displayMatrix[i+2][j+3]==value){//left-down  border
                              g.clipRect(i*16-xoffsetmap+16,j*16-yoffsetmap+16+8,8,8);
                              g.drawImage(rounded, i*16-xoffsetmap+16, j*16-yoffsetmap+16+8-(value-1)*32-8, 20);
                              g.setClip(0,0,w,h);
                            }
                            if(displayMatrix[i+3][j+4]==value && displayMatrix[i+4][j+3]==value){//right-down  border
                              g.clipRect(i*16-xoffsetmap+16+8,j*16-yoffsetmap+16+8,8,8);
                              g.drawImage(rounded, i*16-xoffsetmap+16+8, j*16-yoffsetmap+16+8-(value-1)*32-24, 20);
                              g.setClip(0,0,w,h);
                            }
                            }
                          }
                        }
                     }
                     g.setClip(0,0,w,h);
                   }

                   //NIEDERSCHLAG und TEMPERATUR
                   if(location==0)
                   {
                   if(temperatur>0)g.setColor(0, 0, 255);
                   if(temperatur<=0)g.setColor(255, 255, 255);
                   if(temperatur<=0&&niederschlag_summe>500)showwasser = 0;
                   if(is_niederschlag==1){niederschlag_add++;showwasser++;}
                   if(is_niederschlag==0)niederschlag_add--;
                   if(niederschlag_add>28)niederschlag_add=28;
                   if(niederschlag_add<0)niederschlag_add=0;
                   if(temperatur<=0)niederschlag_summe+=niederschlag_add;
                   if(temperatur>0)niederschlag_summe-=30;
                   if(niederschlag_summe>5000)niederschlag_summe=5000;
                   if(niederschlag_summe<0)niederschlag_summe=0;

                   niederschlag_wechsel_zaehler--;
                   temperatur_wechsel_zaehler--;

                   if(niederschlag_wechsel_zaehler<0)
                   {i=zufall(100);
                    if(niederschlag_chance>i)is_niederschlag=1;else is_niederschlag=0;
                    niederschlag_wechsel_zaehler=niederschlag_wechsel;
                   }

                   if(temperatur_wechsel_zaehler<0)
                   {
                    temperatur = zufall(maxtemperatur-mintemperatur)+mintemperatur;
                    temperatur_wechsel_zaehler=temperatur_wechsel;
                   }
                   }
                   //END: NIEDERSCHLAG und TEMPERATUR

                   if(location==0 && niederschlag_add>0)
                   {
                       for(e=1;e<=niederschlag_add;e++)
                       {
                   	if(niederschlag[e][2]==4)niederschlag[e][2]=0;
                   	if(niederschlag[e][2]==0)
                   	{
                   		niederschlag[e][0]=(byte)(zufall(w)+0);
                   		niederschlag[e][1]=(byte)(zufall(h-8)+0);
                   		niederschlag[e][2]=1;
                   	}
                   	if(niederschlag[e][2]<4)
                   	{
                   		niederschlag[e][2]++;
                   		niederschlag[e][1]++;
                   		if(temperatur>0)niederschlag[e][1]+=3;
                   		if(niederschlag[e][0]<2)niederschlag[e][1]=2;
                   		if(niederschlag[e][0]>w-4)niederschlag[e][0]=(byte)(w-4);
                   		if(niederschlag[e][1]>h-7)
                 		{
                   			niederschlag[e][1]=(byte)(h-7);
                   			niederschlag[e][2]=4;
                 		}
                   	}
                   	if(temperatur>0)g.drawLine(niederschlag[e][0],niederschlag[e][1],niederschlag[e][0],niederschlag[e][1]+4);
                   	if(temperatur<=0)g.drawRect(niederschlag[e][0],niederschlag[e][1],1,1);
                       }
                   }

                   //ENEMIES

                   for(e=0;e<=49;e++)
                   {
                   	xcount=kartenobject[e][0]-xmap;
                   	ycount=kartenobject[e][1]-ymap;

                   if( xcount >= start_x && xcount <= end_x && ycount >= start_y && ycount <= end_y &&
                   kartenobject[e][0] != 0 && kartenobject[e][1] != 0 )
                   {
                   	grafiko = kartenobject[e][2];

                        g.clipRect(xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10],16,16);

                   	if(grafiko<25)
                   	{
                          if(monsteranim<2)g.drawImage(monster, xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10]-(grafiko-1)*16, 20);
                          else		    g.drawImage(monster, xcount*16-xoffsetmap-kartenobject[e][9]-16,ycount*16-yoffsetmap-kartenobject[e][10]-(grafiko-1)*16, 20);
                        }

                   	if(grafiko==25||grafiko==27)g.drawImage(objects, xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10]-144, 20);
                                if(grafiko==26||grafiko==28)g.drawImage(objects, xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10]-160, 20);

                                if(grafiko==30)g.drawImage(objects2, xcount*16-xoffsetmap,ycount*16-yoffsetmap-0, 20);
                                if(grafiko==31)g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-128, 20);

                                if(grafiko>=40&&grafiko<=44)
                                {
                                  if(monsteranim>=2&&kartenobject[e][5]!=0)
                                   g.drawImage(objects2, xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10]-16-(grafiko-40)*16-48, 20);
                                  else
                                   g.drawImage(objects2, xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10]-16-(grafiko-40)*16, 20);
                                }
                                if(grafiko==45){g.drawImage(monster, xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10]-160, 20);}


                                if(grafiko==50)g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-32, 20);
                                if(grafiko==51)g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-112, 20);
                                if(grafiko==52)g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-96, 20);
                                if(grafiko==53)g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-48, 20);
                                if(grafiko==54)g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-32, 20);
                                if(grafiko==55)g.drawImage(background, xcount*16-xoffsetmap,ycount*16-yoffsetmap-128, 20);
                                if(grafiko==56)g.drawImage(background, xcount*16-xoffsetmap,ycount*16-yoffsetmap-144, 20);

                                g.setClip(0,0,w,h);


                                if(grafiko<25)
                                {
                                  int placey = ycount*16-4 - yoffsetmap-kartenobject[e][10];
                                  int placex = xcount*16+8  - xoffsetmap-kartenobject[e][9];

                                  if(kartenobject[e][3]<9)
                                  {
                                   g.setColor(0, 0, 255);
                                   g.fillRect(placex-kartenobject[e][3], placey, kartenobject[e][3]*2+1, 3);
                                   g.setColor(255, 255, 255);
                                   for(i=1; i<=kartenobject[e][3]; i++)
                                   {
                                     g.fillRect(placex-kartenobject[e][3]+1, placey+1, 1, 1);
                                     placex+=2;
                                   }
                                  }
                                  else
                                  {
                                   g.setColor(255, 0, 0);
                                   g.fillRect(placex-1, placey, (kartenobject[e][3]-5)*2+1, 3);
                                   g.setColor(0, 0, 255);
                                   for(i=1; i<=kartenobject[e][3]-5; i++)
                                   {
                                     g.fillRect(placex, placey+1, 1, 1);
                                     placex+=2;
                                   }
                                  }
                              }
                   }
                  }
                  //SPELLANIM
                  
                 if(spellanim>0)
                 {
                  spellanim--;
                  if(spellanimkind<3)
                  {
                   g.clipRect((kartenobject[spellengagenr][0]-xmap)*16-xoffsetmap-kartenobject[spellengagenr][9],(kartenobject[spellengagenr][1]-ymap)*16-yoffsetmap-kartenobject[spellengagenr][10],16,16);
                   g.drawImage(objects, (kartenobject[spellengagenr][0]-xmap)*16-xoffsetmap-kartenobject[spellengagenr][9]+zufall(10)-5,(kartenobject[spellengagenr][1]-ymap)*16-yoffsetmap-kartenobject[spellengagenr][10]-128-spellanimkind*16, 20);
                   g.setClip(0,0,w,h);
                  }
                  
                  if(spellanimkind==3||spellanimkind==6)
                  {
                    for(e=0; e<10;e++)
                    {
                     g.setColor(e*16,e*16,255-spellanim*30);
                     g.drawLine(x*16+xoffset-(xmap*16+xoffsetmap)+8+spellanim*e-spellanim*5,0,x*16+xoffset-(xmap*16+xoffsetmap)+8+spellanim*e-spellanim*5,y*16+yoffset-(ymap*16+yoffsetmap)+8);
                    }
                  }
                  if(spellanimkind==4)
                  {
                    for(e=0; e<5;e++)
                    {
                     g.setColor(255-spellanim*30, e*32,e*32);
                     g.drawRoundRect(x*16+xoffset-(xmap*16+xoffsetmap)+8-(24-spellanim*2-e),y*16+yoffset-(ymap*16+yoffsetmap)+8-(24-spellanim*2-e),48-spellanim*4-e*2,48-spellanim*4-e*2,48-spellanim*4-e*2,48-spellanim*4-e*2);
                    }
                  }
                  if(spellanimkind==5)
                  {
                    for(e=0; e<5;e++)
                    {
                     g.setColor(e*32, e*32, 255-spellanim*30);
                     g.drawRoundRect(x*16+xoffset-(xmap*16+xoffsetmap)+8-(36-spellanim*3-e),y*16+yoffset-(ymap*16+yoffsetmap)+8-(36-spellanim*3-e),71-spellanim*6-e*2,76-spellanim*6-e*2,76-spellanim*6-e*2,76-spellanim*6-e*2);
                    }
                  }
                 }
                   //END: SPELLANIM

                  //TEXT ON MAP
                   for(e=0; e<10;e++)
                   { if(sMessageDauer[e]>0)
                      { g.setColor(sMessageColor[e]);
                        g.drawString(sMessage[e], sMessageX[e]*16-xmap*16-xoffsetmap, sMessageY[e]*16-ymap*16-yoffsetmap+sMessageAnim[e], 20);
                      }
                   }
                    //END: TEXT ON MAP

                   //HERO
                   if(engage==30){}

                   int anim_offset=0;

                   if(goy > 0)anim_offset=0;
                   if(goy < 0)anim_offset=2;
                   if(gox > 0)anim_offset=4;
                   if(gox < 0)anim_offset=6;

                   anim_offset+=anim;

                   g.clipRect(x*16+xoffset-(xmap*16+xoffsetmap),y*16+yoffset-(ymap*16+yoffsetmap), 16,16);
                   g.drawImage(hero, x*16+xoffset-(xmap*16+xoffsetmap),y*16+yoffset-(ymap*16+yoffsetmap)-anim_offset*16, 20);
                   g.setClip(0,0,w,h);

                   //hitpoints, mana and enemy bars
                   g.setColor(255,255,255);
                   g.fillRect(4, 2, (w-12)/3, 6);
                   g.setColor(0,0, 0);
                   g.fillRect(5, 3, (w-12)/3-2, 4);
                   i = ((hitpoints*((w-12)/3))/maxhitpoints);
                   g.setColor(0,220-((manashieldanim%10))*16, 0);
                   g.fillRect(5, 3, i-2, 4);

                   g.setColor(255,255,255);
                   g.fillRect(6+(w-12)/3, 2, (w-12)/3, 6);
                   g.setColor(0,0, 0);
                   g.fillRect(7+(w-12)/3, 3, (w-12)/3-2, 4);
                   i = ((manapoints*((w-12)/3))/maxmanapoints);
                   g.setColor(0,0, 220);
                   g.fillRect(7+(w-12)/3, 3, i-2, 4);

                   if(kartenobject[engagenr][2]>0&&kartenobject[engagenr][2]<30&&engage>0&&engage<30)
                   {
                    g.setColor(255,255,255);
                    g.fillRect(8+(w-12)/3*2, 2, (w-12)/3, 6);
                    g.setColor(0,0, 0);
                    g.fillRect(9+(w-12)/3*2, 3, (w-12)/3-2, 4);
                    i = (w-12)/3*(kartenobject[engagenr][4]+kartenobject[engagenr][5]/4*100)/(enemy[engage][0]*(kartenobject[engagenr][3]*2+3+schwierigkeit)/6);
                    g.setColor(255,0, 0);
                    g.fillRect(9+(w-12)/3*2, 3, i-2, 4);
                   }

              }//End: Showstats=0 - playingfield-XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX

              if(showstats==1)//MENU1
              {
                engage=0;
                g.setColor(255,255,255);
                if(showpage==0)
                {
                  g.drawString("Str:"+strength, 0, 0, 20);
                  g.drawString("Dex:"+dexterity, w/2, 0, 20);
                  g.drawString("Int:"+intelligence, 0, strHeight, 20);
                  g.drawString("End:"+endurance, w/2, strHeight, 20);
                  g.drawString("HP :"+hitpoints+"/"+maxhitpoints+"("+maxhitpoints_nat+")", 0, strHeight*2, 20);
                  g.drawString("MP :"+manapoints+"/"+maxmanapoints+"("+maxmanapoints_nat+")", 0, strHeight*3, 20);
                  g.setColor(255,255,0);
                  g.drawString("1:use potions", 0, strHeight*4, 20);
                  g.drawString("2:GAME-MENU", 0, strHeight*5, 20);
                }
                 //LEVEL: ---
                if(showpage==1)
                {
                  g.setColor(255,255,255);
                  g.drawString("Level:"+level, 0, 0, 20);
                  g.drawString("Gold:"+gold, 0, strHeight*1, 20);
                  g.drawString("Exp:"+experience, 0, strHeight*2, 20);
                  g.drawString("next:"+((level+1)*level*50/2), 0, strHeight*3, 20);
                  g.drawString("Skillpts:"+skillpoints, 0, strHeight*4, 20);
                }
                //WEAPON: ---
                if(showpage==2)
                {
                  g.setColor(255,255,255);
                  g.drawString(weaponnames[weapon[weapon_in_use]], 0, 0, 20);
                  if(weapon[weapon_in_use]>0)
                   {g.drawString("("+weaponnames_add[weaponmaterial[weapon_in_use]]+", Slots:"+weaponslots[weapon_in_use]+")", 0, strHeight*1, 20);}
                  e=weapons[weapon[weapon_in_use]][0]*weapons_add[weaponmaterial[weapon_in_use]][0]/100;
                  i=weapons[weapon[weapon_in_use]][1]*weapons_add[weaponmaterial[weapon_in_use]][0]/100;
                  g.drawString(e+" - "+i+" /A:"+weapons[weapon[weapon_in_use]][2]*weapons_add[weaponmaterial[weapon_in_use]][1]/100, 0, strHeight*2, 20);
                  g.drawString("1: swap weapon", 0, strHeight*4, 20);
                  g.drawString("2: show details", 0, strHeight*5, 20);
                }
                //ARMOR
                if(showpage==3)
                {
                  g.setColor(255,255,255);
                  g.drawString(armornames[armor], 0, 0, 20);
                  if(armor_special>0){g.drawString("(+"+armor_special_ammount+" "+runenames[armor_special]+")", 0, strHeight*1, 20);}
                  g.drawString("D: "+armors[armor][0]+" - dmg:"+armors[armor][1], 0, strHeight*2, 20);
                  g.setColor(255,255,0);
                  g.drawString("Total defense:", 0, strHeight*3, 20);
                  g.drawString("D: "+player_defense+" - dmg:"+player_absorbs, 0, strHeight*4, 20);
                }
                if(showpage==4) //skills
                {
                  g.setColor(255,255,255);
                  g.drawString("Skills", 0, 0, 20);
                  g.drawString("2+8:up/down", 0, maxlistitems*strHeight+1, 20);
                  g.setColor(0,0,255);
                  g.fillRect(0, strHeight+1+(showitemcursor)*strHeight, w, strHeight);

                  for(e=showitempage; e < showitempage+maxlistitems-1; e++)
                  {
                      int ypositem=(e-showitempage)*strHeight+strHeight+1;
                      if(e<10){g.setColor(200,200,200);}
                      else {g.setColor(200,200, 0);}
                      g.drawString(""+skillnames[e+1], 0, ypositem, 20);
                      g.drawString(""+skills[e+1], w-25, ypositem, 20);
                  }
                }
                if(showpage==5) //runen
                {
                  g.setColor(255,255,255);
                  g.drawString("RuneStones:", 0, 0, 20);
                  g.drawString("1:select  2+8:scroll", 0, maxlistitems*strHeight+1, 20);
                  g.setColor(0,0,255);
                  g.fillRect(0, strHeight+1+(showitemcursor)*strHeight, w, strHeight);

                  for(e=showitempage; e < showitempage+maxlistitems-1; e++)
                  {
                      int ypositem=(e-showitempage)*strHeight+strHeight+1;
                      g.setColor(200,200,200);
                          if(runes[e+10]==0)
                          {g.setColor(255,0, 0);
                           g.drawString("--- empty ---", 0, ypositem, 20);
                          }
                          else
                          {g.setColor(180,180,180);
                           g.drawString("+"+(runeattribs[runes[e+10]/10][0]*(runes[e+10]%10))+" "+runenames[runes[e+10]/10], 0, ypositem, 20);}
                  }
                }
                if(showpage==6)//items
                {
                  g.drawString("Other Items:", 0, 0, 20);
                  for(e=0;e<4;e++)
                  {
                  	g.drawString(itemnames[items[e]], 0, 12+e*(strHeight-1), 20);
                  }
                }
                if(showpage==7)//zeige Karte
{
                 g.setColor(63,63,0);
                 g.fillRect(1, 1, 50, 50);

                 g.setColor(255,255,255);
                 g.drawString("Map", 55, 0, 20);
                 if(location>0){g.drawString("Not in", 20, h-45,20); if(location==1)g.drawString("a city!!", 20, h-33,20);
                                if(location>1)g.drawString("dungeons!", 20, h-33,20);}
                 if(location==0)
                 {

                  for(e=0; e<50; e++)
                  {
                   for(i=0; i<50; i++)
                   {

                    if(kartograph[e/5][i/5]==1)
                    {
                     if(readmap(e,i)==13)
                      g.setColor(160,160, 160);
                     if(readmap(e,i)==1)
                      g.setColor(0,0,255);
                     if(readmap(e,i)==2||readmap(e,i)==3)
                      g.setColor(0, 180, 0);
                     if(readmap(e,i)>10&&readmap(e,i)!=13)
                     {
                      g.setColor(255,255, 0);
                      g.fillRect(e, i, 2, 2);
                     }
                     g.drawLine(e+1,i+1,e+1,i+1);
                    }
                   }
                  }
                  g.setColor(255,255,255);
                  g.drawLine(0,y,51,y);
                  g.drawLine(x,0,x,51);
                 }
                }
                //WEAPON-DETAIL
                if(showpage==10)
                {
                  e=weapons[weapon[weapon_in_use]][0]*weapons_add[weaponmaterial[weapon_in_use]][0]/100;
                  i=weapons[weapon[weapon_in_use]][1]*weapons_add[weaponmaterial[weapon_in_use]][0]/100;
                  value=weapons[weapon[weapon_in_use]][2]*weapons_add[weaponmaterial[weapon_in_use]][1]/100;


                    e=(e*(skills[weapons[weapon[weapon_in_use]][4]/10]*10+100))/100;
                    i=(i*(skills[weapons[weapon[weapon_in_use]][4]/10]*10+100))/100;
                    value=(value*(skills[weapons[weapon[weapon_in_use]][4]/10]*15+100))/100;

                  g.setColor(255,255,255);
                  g.drawString(weaponnames[weapon[weapon_in_use]], 0, 0, 20);
                  g.setColor(255,255,0);
                  g.drawString(e+" - "+i+" /A:"+value, 0, strHeight, 20);

                    if(weaponslots[weapon_in_use]>0)
                    {
                     for(e=0;e<weaponslots[weapon_in_use];e++)
                     {
                       if(runes[weapon_in_use*5+e]==0)
                       {g.setColor(255,0, 0);
                        g.drawString("[empty slot]", 0, strHeight*(e+2), 20);
                       }
                       else
                       {g.setColor(0,255, 0);
                        g.drawString("+"+(runeattribs[runes[weapon_in_use*5+e]/10][0]*(runes[weapon_in_use*5+e]%10))+" "+runenames[runes[weapon_in_use*5+e]/10], 0, strHeight*(e+2), 20);
                       }
                     }
                    }
                    else
                    { g.setColor(255,0, 0);
                      g.drawString("[has no slots]", 0, strHeight*3, 20);
                    }

                  g.setColor(255,255,255);
                  g.drawString("1:fill slot   3:back", 0, h-strHeight, 20);
                }//END: weapon detail
                //SHOW POTIONS
                if(showpage==11) //verbauche trank
                {
                  g.setColor(255,255,255);
                  g.drawString("HP :"+hitpoints+"/"+maxhitpoints+"("+maxhitpoints_nat+")", 0, 0, 20);
                  g.drawString("MP :"+manapoints+"/"+maxmanapoints+"("+maxmanapoints_nat+")", 0, strHeight, 20);
                  g.drawString("Use healthpotions:", 0, strHeight*2, 20);
                  g.drawString("1:+30("+potions1+")2:+100("+potions2+")", 0, strHeight*3, 20);
                  g.drawString("3:+250("+potions3+")", 0, strHeight*4, 20);
                  if(h <100)
                  {
                    g.drawString("Manapotions: 9:+30("+potions4+")", 0, strHeight*5, 20);
                  }
                  else
                  {
                   g.drawString("Use manapotions:", 0, strHeight*5, 20);
                   g.drawString("9:+30("+potions4+")", 0, strHeight*6, 20);
                  }
                  g.drawString("5: quit", 0, h-strHeight, 20);
                }
                //SHOW GAME MENU
                if(showpage==12) //spiel verwalten
                {
                  g.setColor(255,255,255);
                  g.drawString("GAME-MENU", 0, 0, 20);
                  g.drawString("1: load game", 0, strHeight, 20);
                  g.drawString("2: save game", 0, strHeight*2, 20);
                  g.drawString("9: quit game", 0, strHeight*3, 20);
                  g.drawString("3: back", 0, h-strHeight, 20);

                }
                if(showpage==15) //flip runenstein
                {
                  g.setColor(255,255,255);
                  g.drawString("Add runestone to:", 0, 0, 20);
                  g.drawString("3:back    5:quit", 0, h-strHeight, 20);
                  g.drawString("9:dispose", 0, strHeight*3, 20);

                  if(runes[weaponslots[0]]==0&&weaponslots[0]>0)
                  {g.setColor(0,255, 0);}else{g.setColor(255,0, 0);}
                  g.drawString("1:"+weaponnames[weapon[0]], 0, strHeight, 20);
                  if(runes[weaponslots[1]+5]==0&&weaponslots[1]>0)
                  {g.setColor(0,255, 0);}else{g.setColor(255,0, 0);}
                  g.drawString("2:"+weaponnames[weapon[1]], 0, strHeight*2, 20);
                }
                if(showpage<10)
                {
                  g.setColor(255,255,255);
                  g.drawString("4:<<  6:>>  5:quit", 0, h-strHeight, 20);
                }
            }//menu1 *****************************************************************************************************

            if(showstats>9&&showstats<101)
            {
                  g.setColor(255,255,255);
                  g.drawString("5:leave", 0, h2-strHeight+3, 20);
            }
            //HEALER TRADER
            if(showstats==10)//Heiltrankheiler
            {
                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("The healer", 0, 0, 20);

                  g.drawString("Gold: "+gold, 0, strHeight, 20);
                  g.drawString("1:Heal 20HP="+(kartenobject[engagenr][4]+5)+"GP", 0, strHeight*2, 20);
                  g.drawString("2:Complete="+((maxhitpoints-hitpoints)/20*(kartenobject[engagenr][4]+5))+"GP", 0, strHeight*3, 20);
                  g.drawString("HP: "+hitpoints+"/"+maxhitpoints, 0, strHeight*4, 20);

                  g.drawString("1,2:heal  5:quit", 0, strHeight*6, 20);
            }
            //POTIONS TRADER
            if(showstats==11)//trank
            {
                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Potionstrader", 0, 0, 20);
                  g.drawString("Gold:"+gold, 0, strHeight, 20);
                  g.drawString("1:30HP="+(kartenobject[engagenr][4]+10)+" ("+potions1+")", 0, strHeight*2, 20);
                  g.drawString("2:100HP="+(50+kartenobject[engagenr][4]*3)+" ("+potions2+")", 0, strHeight*3, 20);
                  g.drawString("3:250HP="+(100+kartenobject[engagenr][4]*5)+" ("+potions3+")", 0, strHeight*4, 20);
                  g.drawString("9:30MP="+(40+kartenobject[engagenr][4]*3)+" ("+potions4+")", 0, strHeight*5, 20);

                  g.drawString("1,2,3,9:buy  5:quit", 0, strHeight*6, 20);
            }
            //ARMOR TRADER
            if(showstats==12)//show armor
            {
                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Armors ("+(showpage+1)+"/10)", 0, 0, 20);

                  g.setColor(255,255,0);
                  g.drawString(armornames[armortraderlist[kartenobject[engagenr][4]][showpage][0]], 0, strHeight, 20);
                  if(armortraderlist[kartenobject[engagenr][4]][showpage][2]>0)
                  {g.drawString("(+"+armortraderlist[kartenobject[engagenr][4]][showpage][1]+" "+runenames[armortraderlist[kartenobject[engagenr][4]][showpage][2]]+")", 0, strHeight*2, 20);}

                  g.setColor(255,255,255);

                  e=armors[armortraderlist[kartenobject[engagenr][4]][showpage][0]][0];
                  i=armors[armortraderlist[kartenobject[engagenr][4]][showpage][0]][1];
                  g.drawString("D: "+e+" - dmg:"+i, 0, strHeight*3, 20);

                  if(gold<armortraderlist[kartenobject[engagenr][4]][showpage][3])g.setColor(255,0, 0);
                  else g.setColor(180,180,180);
                  g.drawString("GP: "+armortraderlist[kartenobject[engagenr][4]][showpage][3]+" ("+gold+")", 0, strHeight*4, 20);

                  if(endurance<armors[armortraderlist[kartenobject[engagenr][4]][showpage][0]][2])g.setColor(255,0, 0);
                  else g.setColor(180,180,180);
                  g.drawString("End: "+armors[armortraderlist[kartenobject[engagenr][4]][showpage][0]][2]+" ("+endurance+")", 0, strHeight*5, 20);

                  g.setColor(255,255,255);
                  g.drawString("1:buy 5:quit 6:next", 0, strHeight*6, 20);
            }
            //WEAPON TRADER
            if(showstats==13)//zeige waffe
            {
                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Weapons ("+(showpage+1)+"/10)", 0, 0, 20);

                  g.setColor(255,255,0);
                  g.drawString(weaponnames[weapontraderlist[kartenobject[engagenr][4]][showpage][0]], 0, strHeight, 20);
                  g.setColor(255,255,255);
                  g.drawString("("+weaponnames_add[weapontraderlist[kartenobject[engagenr][4]][showpage][1]]+", Slots:"+weapontraderlist[kartenobject[engagenr][4]][showpage][2]+")", 0, strHeight*2, 20);

                  e=weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][0]*weapons_add[weapontraderlist[kartenobject[engagenr][4]][showpage][1]][0]/100;
                  i=weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][1]*weapons_add[weapontraderlist[kartenobject[engagenr][4]][showpage][1]][0]/100;
                  g.drawString(e+" - "+i+" /A:"+weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][2]*weapons_add[weapontraderlist[kartenobject[engagenr][4]][showpage][1]][1]/100, 0, strHeight*3, 20);

                  if(gold<weapontraderlist[kartenobject[engagenr][4]][showpage][3])g.setColor(255,0, 0);
                  else g.setColor(180,180,180);
                  g.drawString("GP: "+weapontraderlist[kartenobject[engagenr][4]][showpage][3]+" ("+gold+")", 0, strHeight*4, 20);


                  if(weapontraderlist[kartenobject[engagenr][4]][showpage][0]<13)
                  {
                    if(strength<weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3]+weapontraderlist[kartenobject[engagenr][4]][showpage][1])g.setColor(255,0, 0);
                    else g.setColor(180,180,180);
                    g.drawString("Str: "+(weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3]+weapontraderlist[kartenobject[engagenr][4]][showpage][1])+" ("+strength+")", 0, strHeight*5, 20);
                  }else if(weapontraderlist[kartenobject[engagenr][4]][showpage][0]<19)
                  {
                    if(dexterity<weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3]+weapontraderlist[kartenobject[engagenr][4]][showpage][1])g.setColor(255,0, 0);
                    else g.setColor(180,180,180);
                    g.drawString("Dex: "+(weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3]+weapontraderlist[kartenobject[engagenr][4]][showpage][1])+" ("+dexterity+")", 0, strHeight*5, 20);
                  }
                  else
                  {
                    if(intelligence<weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3]+weapontraderlist[kartenobject[engagenr][4]][showpage][1])g.setColor(255,0, 0);
                    else g.setColor(180,180,180);
                    g.drawString("Int: "+(weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3]+weapontraderlist[kartenobject[engagenr][4]][showpage][1])+" ("+intelligence+")", 0, strHeight*5, 20);
                  }

                  g.setColor(255,255,255);
                  g.drawString("1:buy 5:quit 6:next", 0, strHeight*6, 20);
            }
            //WEAPON TRADER
            if(showstats==14)//replace weapon
            {
                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Weapons ("+(showpage+1)+"/10)", 0, 0, 20);

                  g.drawString(weaponnames[weapontraderlist[kartenobject[engagenr][4]][showpage][0]], 0, strHeight, 20);

                  g.setColor(180,180,180);
                  g.drawString("Replace with:", 0, strHeight*2, 20);
                  g.setColor(255,255,255);
                  g.drawString("1:"+weaponnames[weapon[0]], 0, strHeight*3, 20);
                  g.drawString("2:"+weaponnames[weapon[1]], 0, strHeight*4, 20);

                  g.drawString("3:back    5:quit", 0, strHeight*6, 20);
            }
            //TRAINING
            if(showstats==15)
            {
                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Trainingshall", 0, 0, 20);
                  g.drawString("2+8:up/down", 0, maxlistitems*strHeight+1, 20);
                  g.drawString("1:train 5:leave", 0, (maxlistitems+1)*strHeight+1, 20);
                  g.setColor(0,0,255);
                  g.fillRect(0, strHeight+1+(showitemcursor)*strHeight, w, strHeight);

                  for(e=showitempage; e < showitempage+maxlistitems-1; e++)
                  {
                      int ypositem=(e-showitempage)*strHeight+strHeight+1;
                      g.setColor(200,200,200);
                      if(e<4){
                        if(e==0){g.drawString("strength", 0, ypositem, 20);
                                 g.drawString(""+strength, w-25, ypositem, 20);}
                        if(e==1){g.drawString("dexterity", 0, ypositem, 20);
                                 g.drawString(""+dexterity, w-25, ypositem, 20);}
                        if(e==2){g.drawString("intelligence", 0, ypositem, 20);
                                 g.drawString(""+intelligence, w-25, ypositem, 20);}
                        if(e==3){g.drawString("endurance", 0, ypositem, 20);
                                 g.drawString(""+endurance, w-25, ypositem, 20);}
                        }
                      else {
                        g.drawString(""+skillnames[e-3], 0, ypositem, 20);
                        g.drawString(""+skills[e-3], w-25, ypositem, 20);
                      }
                  }

            }
            //Truhe
            if(showstats==20)
            {
                  g.setColor(255,255,255);
                  g.drawString("Picklock chest", 0, 0, 20);
                  g.drawString("1: try    5: quit", 0, strHeight*6, 20);
                  for(e=0; e<5; e++)
                  {
                   g.setColor(200,200,200);
                   g.fillRect(2+15*e, strHeight*3, 12, 12);
                   if(e<truhenstelle)g.setColor(0, 255, 0);
                   if(e>truhenstelle)g.setColor(70, 70, 70);

                   if(e==truhenstelle&&truhenanim>9+kartenobject[engagenr][3]-skills[9]*3)g.setColor(0, 255, 0);
                   if(e==truhenstelle&&truhenanim<=9+kartenobject[engagenr][3]-skills[9]*3)g.setColor(255, 0, 0);
                   g.fillRect(2+15*e+1, strHeight*3+1, 10, 10);
                  }
            }
            if(showstats==21)//training
            {
                  goldcost=0;spcost=0;req_str=0;req_int=0;req_dex=0;req_end=0;
                  int requires=0;

                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Training", 0, 0, 20);
                  g.setColor(200,200,200);
                  if(showitempage+showitemcursor==0){g.drawString("strength :"+strength, 0, strHeight+1, 20);goldcost=(strength/10*10);spcost=(strength/10);}
                  if(showitempage+showitemcursor==1){g.drawString("dexterity :"+dexterity, 0, strHeight+1, 20);goldcost=(dexterity/10*10);spcost=(dexterity/10);}
                  if(showitempage+showitemcursor==2){g.drawString("intelligence :"+intelligence, 0, strHeight+1, 20);goldcost=(intelligence/10*10);spcost=(intelligence/10);}
                  if(showitempage+showitemcursor==3){g.drawString("endurance :"+endurance, 0, strHeight+1, 20);goldcost=(endurance/10*10);spcost=(endurance/10);}
                  if(showitempage+showitemcursor>3)
                  {
                    g.drawString(skillnames[showitempage+showitemcursor-3]+" :"+skills[showitempage+showitemcursor-3], 0, strHeight+1, 20);
                    goldcost=(skillattribs[showitempage+showitemcursor-3][3]*(skills[showitempage+showitemcursor-3]+1));
                    spcost=(skills[showitempage+showitemcursor-3]+1);

                    requires=skillattribs[showitempage+showitemcursor-3][0]+skillattribs[showitempage+showitemcursor-3][1]*skills[showitempage+showitemcursor-3];
                  }

                  g.drawString("+1 costs:"+spcost+" SP ("+skillpoints+")", 0, strHeight*2+4, 20);
                  g.drawString(""+goldcost+" Gold ("+gold+")", 0, strHeight*3+4, 20);


                  if(showitempage+showitemcursor>3)
                  {
                    if(skillattribs[showitempage+showitemcursor-3][2]==1)
                    {g.drawString("requires str.:"+requires+" ("+strength+")", 0, strHeight*4+4, 20);req_str=requires;}

                    if(skillattribs[showitempage+showitemcursor-3][2]==2)
                    {g.drawString("requires dex.:"+requires+" ("+dexterity+")", 0, strHeight*4+4, 20);req_dex=requires;}

                    if(skillattribs[showitempage+showitemcursor-3][2]==3)
                    {g.drawString("requires int.:"+requires+" ("+intelligence+")", 0, strHeight*4+4, 20);req_int=requires;}
                  }

                  g.setColor(255,255,255);
                  g.drawString("1:train  3:back", 0, strHeight*6, 20);
            }
            //FIGHT
            if(showstats==22)
            {
                  g.setColor(255,255,255);
                  g.drawString("Choose attack", 0, 0, 20);
                  g.drawString("2+8:scroll 1:select", 0, 6*strHeight, 20);
                  g.setColor(0, 0, 255);
                  g.fillRect(0,strHeight+showitemcursor*strHeight, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString(weaponnames[weapon[0]], 0, strHeight, 20);
                  g.drawString(weaponnames[weapon[1]], 0, strHeight*2, 20);

                    if(skills[12]>0)g.setColor(200,200,0);else g.setColor(255,0, 0);
                  g.drawString(skillnames[12], 0, strHeight*3, 20);
                    if(skills[13]>0)g.setColor(200,200,0);else g.setColor(255,0, 0);
                  g.drawString(skillnames[13], 0, strHeight*4, 20);
            }
            //SPELLPAGE
            if(showstats==23)
            {
                  g.setColor(255,255,255);
                  g.drawString("Cast a spell", 0, 0, 20);
                  g.drawString("2+8:scroll 1:select", 0, 6*strHeight, 20);
                  g.setColor(0, 0, 255);
                  g.fillRect(0,strHeight+showitemcursor*strHeight, w, strHeight);
                  g.setColor(255,255,255);
                    if(skills[11]>0&&manapoints>=(skills[11]*3+5))g.setColor(200,200,0);else g.setColor(255,0, 0);
                  g.drawString(skillnames[11], 0, strHeight*1, 20);
                    if(skills[14]>0&&manapoints>=(skills[14]*5+10))g.setColor(200,200,0);else g.setColor(255,0, 0);
                  g.drawString(skillnames[14], 0, strHeight*2, 20);
                    if(skills[15]>0&&manapoints>=(skills[15]*8+12))g.setColor(200,200,0);else g.setColor(255,0, 0);
                  g.drawString(skillnames[15], 0, strHeight*3, 20);
                    if(skills[16]>0&&manapoints>=(skills[16]*8+10))g.setColor(200,200,0);else g.setColor(255,0, 0);
                  g.drawString(skillnames[16], 0, strHeight*4, 20);
            }
            if(showstats==24)//anfrage beenden
            {
                  g.setColor(255,255,255);
                  g.drawString("Thank you!", 0, 0, 20);
                  g.drawString("See you soon!", 0, strHeight*1+1, 20);
                  g.drawString("5: quit", 0, strHeight*6, 20);
            }
            //ENCOUNTER
             if(showstats==26)
            {
                  g.setColor(200,0, 0);
                  g.fillRect(0, 0, w-1, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Encounter: ", 2, 0, 20);
            }

            if(showstats>=35&&showstats<=36)//king
            {
                  g.setColor(0,200, 0);
                  g.fillRect(0, 0, w-1, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("The King: ", 2, 0, 20);
            }
            if(showstats==99)
            {
                  g.setColor(0,0, 255);
                  g.fillRect(0, 0, w-1, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Continue journey ", 2, 0, 20);

                  g.drawString("1: lets go", 0, strHeight*5, 20);
            }
            if(showstats==100)//levelup screen
            {
                  e=0;
                  for(i = 0; i <= h; i++)
                  {
                    int colo = 255 * i/h;
                    g.setColor(colo);
                    g.drawLine(0, i, w, i);
                  }
                  g.setColor(255,255,0);
                  g.drawString("Level "+level+" reached!", 3, 3, 20);

                  e = maxhitpoints_nat-6-endurance/4-strength/8-dexterity/12-intelligence/15;
                  g.drawString("Health:"+e+"->"+maxhitpoints_nat, 8, strHeight*2, 20);

                  e = maxmanapoints_nat-2-intelligence/8;
                  g.drawString("Mana:"+e+"->"+maxmanapoints_nat, 8, strHeight*3, 20);

                  g.drawString("SP:"+(skillpoints-10)+"->"+skillpoints, 8, strHeight*4, 20);
                  g.drawString("5: Continue", 3, strHeight*6, 20);
            }
            if(showstats==102)//dead
            {
                  g.setColor(255,255,255);
                  g.fillRect(w/2-18, 0, 10, 40);
                  g.fillRect(w/2-33, 10, 40, 10);
                  g.drawString("You are dead...", 6, 43, 20);
                  g.drawString("5: restart", 0, h-strHeight, 20);
            }
            if(showstats>=150&&showstats<=170)
            {
                  g.setColor(255-((showstats-150)*12),0, 0);


                  g.fillRect(0, 0, w, h);


                  g.setColor(((showstats-150)*12),0, 0);
                  g.drawString("Please wait...", 2+(showstats-150), h/2, 20);
            }
	    	}
	    	if((start == 0) || (start == 2)) {
                    if (showpage<4) {
    			    g.setColor(0, 0, 0);
    			    g.fillRect(0, 0, w, h);
                    g.setColor(255,255,255);

                    if(showpage==3)
                    {
                      ausgabestring = "Jonas Weller";
                      spellanim++;
                      if(spellanim==20){spellanim=0; showpage=0;}
                    }
                    	if(showpage==0)	ausgabestring = "Press 5 to select";
                        if(showpage==0)
                            ausgabestring="Press 5 to select";

                    	if(showpage==1)	ausgabestring = "Select difficulty";
                    	if(showpage==2)	ausgabestring = "Please wait...";

                    	int ofsty = strHeight*(h/100);
                        if(ofsty<0)ofsty*=2;
                    	int strlen = f.stringWidth(ausgabestring);
                        g.drawImage(hero_g, (w-90)/2, ofsty, 20);

                        if(showpage<2)
                        {
                          g.setColor(0,0, 255);
                          g.fillRect((w-strlen)/2, ofsty+43, strlen, strHeight);
                        }

                        g.setColor(233, 199, 175);
                        g.drawString(ausgabestring, (w-strlen)/2, ofsty+strHeight+45, 20);

                        if(showpage<2)
                        {
                          int tempstr=f.stringWidth("<");

                          g.drawString("<", (w-strlen)/2-tempstr, ofsty+44, 20);
                          g.drawString(">", (w-strlen)/2+strlen+1, ofsty+44, 20);
                        }
                        g.setColor(255,255,255);
                    	if(showpage==0 && showstats==0) ausgabestring = "start game";
                    	if(showpage==0 && showstats==1) ausgabestring = "load game";
                        if(showpage==0 && showstats==2) ausgabestring = "exit game";

                        if(showpage==1 && showstats==0) ausgabestring = "easy";
                        if(showpage==1 && showstats==1) ausgabestring = "normal";
                        if(showpage==1 && showstats==2) ausgabestring = "hard";
                        if(showpage==2) ausgabestring = "(c)04 nordwind-games";
                        if(showpage==3) ausgabestring = "A game by";

		    	strlen = f.stringWidth(ausgabestring);
		    	g.drawString(ausgabestring, (w-strlen)/2, ofsty+43, 20);
                }
	    	}
	    	if(start == 10)//story
	    	{
                    g.setColor(127, 0, 0);
                    if(chapter==0)//intro
                    {g.setColor(0,0, 127);
                        ausgabestring = "Introduction ";
                    }
                    if(chapter>0&&chapter<9)
                        ausgabestring = "Chapter "+chapter;
                    if(chapter==9)//epilog
                    {g.setColor(0,127, 0);
                        ausgabestring = "Epilogue ";
                    }
                    g.fillRect(0, 0, w, h);
                    g.setColor(255,255,255);
                    g.drawString(ausgabestring, 0, 0, 20);
                    g.drawString(ausgabestring, 0, 1, 20);
	    	}
                
                if(lines_of_text_remain>0)
                {
                    g.setColor(200,200,200);
                    for(e=lines_of_text;e<lines_of_text+maxtextitems;e++)
                    {
                  	g.drawString(textoutput[e], 0, strHeight*(e-lines_of_text+1), 20);
                    }
                    
                    g.setColor(255,255,255);
                    if(lines_of_text_remain>maxtextitems)
                    g.drawString("5: more", 0, strHeight*(maxtextitems+1), 20);
                    else
                    g.drawString("5: quit", 0, strHeight*(maxtextitems+1), 20);
                }
	    }
}

import com.nokia.mid.ui.FullCanvas;

class Mystic2Canvas extends FullCanvas implements Runnable {

    private final MysticIslands2MIDlet midlet;
    private int start = 0;
    private int movex = 0, movey = 0, pressed = 0, must_wait = 0;
    private int x, y, xoffset, yoffset;
    private int showstats = 0;
    private int showpage = 3;
    private int showitempage = 0;
    private int showitemcursor = 0;
    private int maxlistitems = 1;
    private int goldcost = 0;
    private int spcost = 0;
    private int req_str = 0, req_int = 0, req_dex = 0;
    private int schwierigkeit = 1;
    private int hitpoints = 40, maxhitpoints = 40, maxhitpoints_nat = 40,
            manapoints = 10, maxmanapoints = 10, maxmanapoints_nat = 10;
    private int strength = 10, dexterity = 10, intelligence = 10, endurance = 10, manashield = 0, manashieldanim = 0;
    private int[] weapon;
    private int[] weaponmaterial;
    private int[] weaponslots;
    private int weapon_in_use = 0, spell_in_use = 0;
    private int[][][] weapontraderlist;
    private int[][][] armortraderlist;
    private int armor = 1;
    private int armor_special = 0, armor_special_ammount = 0;
    private int skillpoints = 0;
    private int[] skills;
    private int[][] runeattribs;
    private byte[] runes;
    private byte to_dos = 1;
    private int chapter = 1;
    private int startlevel = 1;
    private int level = 1, experience = 0, gold = 100;
    private int potions1 = 3, potions2 = 0, potions3 = 0, potions4 = 1;
    private int oldx = 0, oldy = 0;
    private int engage = 0, engagenr = 0, damagemade = 0;
    private int xmapsize = 50, ymapsize = 50;
    private int gox = 0, goy = 0, anim = 0;
    private int truhenanim = 0, truhenstelle = 0;
    private int spellanim = 0, spellanimkind = 0, spellengagenr = 0;
    public byte[][] kartograph;
    public byte[][] kartenobject;
    public int location = 0;
    private int[][] enemy;
    private int[][] weapons;
    private int[][] weapons_add;
    private int[][] armors;
    public String showmessage;
    public String[] sMessage;
    public int[] sMessageColor;
    public byte[] sMessageDauer;
    public byte[] sMessageX, sMessageY, sMessageAnim;
    public int showkill = 0;

    public void checkAction() {
        int levelmod = 0;
        if (experience >= ((level + 1) * level * 50) / 2) {
            level++;
            skillpoints += 10;
            maxhitpoints_nat += 6 + endurance / 4 + strength / 8 + dexterity / 12 + intelligence / 15;
            maxmanapoints_nat += 2 + intelligence / 8;
            updatePlayerStats();
            hitpoints = maxhitpoints;
            manapoints = maxmanapoints;
            engage = 0;
            engagenr = 0;
            movex = 0;
            movey = 0;
            showstats = 100;
        }

        if (movex != 0 || movey != 0 || pressed != 0) {
            showkill = 0;
        }

        if (pressed == 5 && showstats == 0 && must_wait == 0 && gox == 0 && goy == 0) {
            showstats = 1;
            showpage = 0;
            pressed = 0;
        }

        int i, i2, hp_proz;
        if (showstats == 0) {	// regenerate
            hp_proz = (hitpoints * 100) / maxhitpoints;
            if (hp_proz < 50 + (skills[8] * 4)) {
                i2 = zufall(25);
                if (i2 < skills[8]) {
                    hitpoints += zufall(skills[8] + 1) + 1;
                    if (hitpoints > maxhitpoints) {
                        hitpoints = maxhitpoints;
                    }
                }
            }
            hp_proz = (manapoints * 100) / maxmanapoints;
            if (hp_proz < 50 + (skills[10] * 4)) {
                i2 = zufall(25);
                if (i2 < skills[10]) {
                    manapoints += (zufall(skills[10] + 1) / 2) + 1;
                    if (manapoints > maxmanapoints) {
                        manapoints = maxmanapoints;
                    }
                }
            }
        }

        int e, trefferchance, add_trefferchance, trefferwurf, defense, schaden, add_schaden;

        if (showstats == 0 && gox == 0 && goy == 0 && must_wait == 0) {

            if (pressed == 1) {
                showstats = 22;
                pressed = 0;
            }
            if (pressed == 3) {
                showstats = 23;
                pressed = 0;
            }

            // walking past the map edge of a city or dungeon returns to the world map
            if (((y + movey) >= ymapsize || (x + movex) < 0 || (x + movex) >= xmapsize) && location > 0) {
                copyobjects(location, 0);
                location = 0;
                x = oldx;
                y = oldy;
                xmapsize = 50;
                ymapsize = 50;
                updateMapPostion();
                movex = 0;
                movey = 0;
            }

            if ((y + movey) >= ymapsize) {
                movey = 0;
            }
            if ((y + movey) < 0) {
                movey = 0;
            }
            if ((x + movex) >= xmapsize) {
                movex = 0;
            }
            if ((x + movex) < 0) {
                movex = 0;
            }

            if (location == 0) {
                kartograph[x / 5][y / 5] = 1;
            }
            // check for wall or monster
            if (((readmap(x + movex, y + movey) > 1) && (readmap(x + movex, y + movey) < 10)) && (movex != 0 || movey != 0)) {
                engage = 0;
                for (e = 0; e <= 49; e++) {
                    if (kartenobject[e][0] == (x + movex) && kartenobject[e][1] == (y + movey)) {
                        engage = kartenobject[e][2];
                        engagenr = e;
                        levelmod = kartenobject[e][3] - 1;
                        engagenr = e;
                    }
                }
                // player attacks
                x += movex;
                y += movey;
                gox = movex * 4;
                goy = movey * 4;
                xoffset = -movex * 16;
                yoffset = -movey * 16;
                anim = 0;
                if (engage > 0 && engage < 30) {
                    showmessage = "---";
                    for (e = 0; e < 10; e++) {
                        if (sMessageDauer[e] == 0) {
                            break;
                        }
                    }
                    sMessageX[e] = kartenobject[engagenr][0];
                    sMessageY[e] = kartenobject[engagenr][1];
                    sMessageAnim[e] = 0;
                    // check for spells 
                    if (spell_in_use != 0 && ((spell_in_use != 1 || manapoints >= 2 + skills[12]) && (spell_in_use != 2 || manapoints >= 1 + skills[13] * 2))) {
                        // attack with spell
                        must_wait += 4;
                    } else {
                        // attack with weapon
                        // attackspeed melee
                        if (weapons[weapon[weapon_in_use]][4] < 20) {
                            must_wait += 5;
                        }
                        if (weapons[weapon[weapon_in_use]][4] >= 20 && weapons[weapon[weapon_in_use]][4] < 30) {
                            must_wait += 7;
                        }
                        // attackspeed ranged
                        if (weapons[weapon[weapon_in_use]][4] >= 30 && weapons[weapon[weapon_in_use]][4] < 40) {
                            must_wait += 3;
                        }
                        // conjuring has other values
                        if (weapons[weapon[weapon_in_use]][4] >= 40) {
                            must_wait += 6 + (-skills[4] / 4);
                        }
                    }
                    x -= movex;
                    y -= movey;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;
                    // chance to hit
                    trefferchance = (weapons[weapon[weapon_in_use]][2] * weapons_add[weaponmaterial[weapon_in_use]][1]) / 100;
                    add_trefferchance = 0;
                    trefferchance = (trefferchance * (100 + (skills[weapons[weapon[weapon_in_use]][4] / 10] * 15))) / 100;
                    for (i = (weapon_in_use * 5); i < (weapon_in_use * 5) + 5; i++) {
                        if ((runes[i] > 60 && runes[i] < 70) && (engage == 5 || engage == 8)) {
                            trefferchance = (trefferchance * (100 + (runeattribs[6][0] * (runes[i] % 10)))) / 100;
                        }
                        if ((runes[i] > 80 && runes[i] < 90) && engage == 11) {
                            trefferchance = (trefferchance * (100 + (runeattribs[8][0] * (runes[i] % 10)))) / 100;
                        }
                    }
                    if (armor_special == 3) {
                        trefferchance += armor_special_ammount;
                    }
                    for (i = (weapon_in_use * 5); i < (weapon_in_use * 5) + 5; i++) {
                        if (runes[i] > 30 && runes[i] < 40) {
                            trefferchance += (runeattribs[3][0] * (runes[i] % 10));
                        }
                    }
                    trefferchance += add_trefferchance;
                    trefferwurf = zufall(trefferchance);
                    defense = zufall(enemy[engage][5]);
                    if (engage < 20) {
                        defense = zufall(enemy[engage][5] + (engage * levelmod * 2));
                    }
                    damagemade = 0;
                    defense *= (75 + (schwierigkeit * 25));
                    defense /= 100;
                    if (trefferwurf > defense || (spell_in_use == 1 && manapoints >= 2 + skills[12]) || (spell_in_use == 2 && manapoints >= 1 + skills[13] * 2)) {
                        schaden = zufall(weapons[weapon[weapon_in_use]][1] - weapons[weapon[weapon_in_use]][0]) + weapons[weapon[weapon_in_use]][0];
                        schaden *= weapons_add[weaponmaterial[weapon_in_use]][0];
                        schaden /= 100;
                        add_schaden = 0;
                        if (armor_special == 7) {
                            schaden += armor_special_ammount;
                        }
                        for (i = (weapon_in_use * 5); i < (weapon_in_use * 5) + 5; i++) {
                            if (runes[i] > 70 && runes[i] < 80) {
                                schaden += (runeattribs[7][0] * (runes[i] % 10));
                            }
                        }
                        schaden = (schaden * (100 + (skills[weapons[weapon[weapon_in_use]][4] / 10] * 10))) / 100;
                        schaden = (schaden * (100 + (skills[5] * 10))) / 100; // use weapon
                        i = zufall(15);
                        if (i < skills[6]) {
                            schaden = (schaden * (200 + (skills[6] * 10))) / 100; // berserk
                        }
                        i = zufall(15);
                        if (i < skills[7]) {
                            kartenobject[engagenr][8] = (byte) ((skills[7] / 2) + 8); // kenno
                        }
                        for (i = (weapon_in_use * 5); i < (weapon_in_use * 5) + 5; i++) {
                            if ((runes[i] > 60 && runes[i] < 70) && (engage >= 5 && engage <= 7)) {
                                schaden = (schaden * (100 + (runeattribs[6][0] * (runes[i] % 10)))) / 100;
                            }
                            if ((runes[i] > 80 && runes[i] < 90) && engage == 11) {
                                schaden = (schaden * (100 + (runeattribs[8][0] * (runes[i] % 10)))) / 100;
                            }
                        }
                        // cast spells or damage
                        if (spell_in_use == 1 && manapoints >= 2 + skills[12]) {
                            manapoints -= 2 + skills[12];
                            schaden = (skills[12] * 4) + 5 + (zufall(skills[12] * 4)) + ((skills[12] * skills[12]) / 3); // magic missle
                            spellanim = 6;
                            spellanimkind = 1;
                            spellengagenr = engagenr;
                        }
                        if (spell_in_use == 2 && manapoints >= 1 + skills[13] * 2) {
                            manapoints -= 1 + skills[13] * 2;
                            schaden = (skills[13] * 6) + 3 + (zufall(skills[13] * 5)) + ((skills[13] * skills[13]) / 3); // heilige kenno
                            i = zufall(20) - 5;
                            if (i < skills[13]) {
                                kartenobject[engagenr][8] = (byte) ((skills[13] / 2) + 8);
                            }
                            spellanim = 6;
                            spellanimkind = 2;
                            spellengagenr = engagenr;
                        }
                        // calculate armor of monsters
                        schaden -= enemy[engage][3] * (75 + (schwierigkeit * 25)) / 100;
                        if (engage < 20) {
                            schaden -= levelmod * (engage + 3) / 4;
                        }
                        if (schaden < 0) {
                            schaden = 0;
                        }
                        damagemade = schaden;
                        showmessage = "+" + schaden;
                        sMessageColor[e] = 0x00ff;
                        // damage monster
                        i = kartenobject[engagenr][4] + ((kartenobject[engagenr][5] / 4) * 100);
                        i -= schaden;
                        if (i < 0) {
                            i = 0;
                        }
                        kartenobject[engagenr][4] = (byte) (i % 100);
                        kartenobject[engagenr][5] = (byte) ((kartenobject[engagenr][5] & 3) + ((i / 100) * 4));

                        // enemy killed
                        if (kartenobject[engagenr][4] < 1 && (kartenobject[engagenr][5] / 4) == 0) {
                            enemydead(engage, engagenr, e);
                        }
                    } else {
                        // player missed
                        showmessage = "missed";
                        sMessageColor[e] = 0x7f7f7f;
                    }
                    sMessage[e] = showmessage;
                    sMessageDauer[e] = 10;
                } else {
                    // gold
                    if (engage == 30) {
                        for (e = 0; e < 10; e++) {
                            if (sMessageDauer[e] == 0) {
                                break;
                            }
                        }
                        showmessage = "";
                        sMessageColor[e] = 0xffff;
                        sMessageX[e] = kartenobject[engagenr][0];
                        sMessageY[e] = kartenobject[engagenr][1];
                        sMessageAnim[e] = 0;

                        if (kartenobject[engagenr][3] == 0) {
                            gold += kartenobject[engagenr][4];
                            gold += ((kartenobject[engagenr][5] & 124) / 4) * 100;
                            if (gold > 179999) {
                                gold = 179999;
                            }
                            showmessage = (kartenobject[engagenr][4] + (((kartenobject[engagenr][5] & 124) / 4) * 100)) + " GP";
                            kartenobject[engagenr][0] = 99;
                            kartenobject[engagenr][2] = 0;
                            kartenobject[engagenr][5] = 0;
                        }

                        // potions
                        if (kartenobject[engagenr][3] == 1) {
                            if (kartenobject[engagenr][4] == 1) {
                                if (potions1 < 49) {
                                    potions1++;
                                    showmessage = "30HP-Potion";
                                    kartenobject[engagenr][0] = 99;
                                    kartenobject[engagenr][2] = 0;
                                } else {
                                    showmessage = "(30HP-Potion)";
                                }
                            }
                            if (kartenobject[engagenr][4] == 2) {
                                if (potions2 < 29) {
                                    potions2++;
                                    showmessage = "100HP-Potion";
                                    kartenobject[engagenr][0] = 99;
                                    kartenobject[engagenr][2] = 0;
                                } else {
                                    showmessage = "(100HP-Potion)";
                                }
                            }
                            if (kartenobject[engagenr][4] == 3) {
                                if (potions3 < 19) {
                                    potions3++;
                                    showmessage = "250HP-Potion";
                                    kartenobject[engagenr][0] = 99;
                                    kartenobject[engagenr][2] = 0;
                                } else {
                                    showmessage = "(250HP-Potion)";
                                }
                            }
                            if (kartenobject[engagenr][4] == 4) {
                                if (potions4 < 49) {
                                    potions4++;
                                    showmessage = "30MP-Potion";
                                    kartenobject[engagenr][0] = 99;
                                    kartenobject[engagenr][2] = 0;
                                } else {
                                    showmessage = "(30MP-Potion)";
                                }
                            }
                        }
                        // item or key - collecting items
                        if (kartenobject[engagenr][3] == 2) {
                            if (numberofitems() < 5) {
                                additem(kartenobject[engagenr][4]);
                                if (kartenobject[engagenr][4] < 7) {
                                    showmessage = "key";
                                }
                                if (kartenobject[engagenr][4] > 6) {
                                    showmessage = "item";
                                }
                                kartenobject[engagenr][0] = 99;
                                kartenobject[engagenr][2] = 0;
                            } else {
                                if (kartenobject[engagenr][4] < 7) {
                                    showmessage = "(key)";
                                }
                                if (kartenobject[engagenr][4] > 6) {
                                    showmessage = "(item)";
                                }
                            }
                        }

                        // runestone - collecting runes
                        if (kartenobject[engagenr][3] == 3) {
                            i2 = 0;
                            for (i = 10; i < 20; i++) {
                                if (runes[i] == 0) {
                                    i2 = i;
                                    i = 20;
                                }
                            }
                            if (i2 != 0) {
                                runes[i2] = kartenobject[engagenr][4];
                                kartenobject[engagenr][0] = 99;
                                kartenobject[engagenr][2] = 0;
                                showmessage = "runestone";
                            } else {
                                showmessage = "(runestone)";
                            }
                        }
                        sMessage[e] = showmessage;
                        sMessageDauer[e] = 10;
                    } else {

                        // treasure
                        if (engage == 31) {
                            x -= movex;
                            y -= movey;
                            xoffset = 0;
                            yoffset = 0;
                            gox = 0;
                            goy = 0;
                            showstats = 20;
                            truhenanim = 0;
                            truhenstelle = 0;
                        }
                    }
                }

                // talktotree
                if (engage >= 40 && engage <= 49) {
                    x -= movex;
                    y -= movey;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;
                    showpage = 0;
                    // dialog
                    if (kartenobject[engagenr][3] < 10) {
                        if (kartenobject[engagenr][3] == 1) {

                            prepareTextoutput(kartenobject[engagenr][4]);
                            if (kartenobject[engagenr][4] == 13 && hasitem(10) < 5) {
                                removeitem(hasitem(10));
                                kartenobject[engagenr][4] = 7;
                                to_dos--;
                                prepareTextoutput(14);
                            } else {
                                if (kartenobject[engagenr][4] == 14 || kartenobject[engagenr][4] == 54) {
                                    kartenobject[engagenr][4] = 7;
                                } else {
                                    if (kartenobject[engagenr][4] == 15 || kartenobject[engagenr][4] == 24 || kartenobject[engagenr][4] == 25 || kartenobject[engagenr][4] == 43 || kartenobject[engagenr][4] == 73 || kartenobject[engagenr][4] == 74 || kartenobject[engagenr][4] == 83) {
                                        kartenobject[engagenr][4] = 5;
                                        kartenobject[engagenr][5] = 3;
                                    } else {
                                        if (kartenobject[engagenr][4] == 23 && hasitem(11) < 5) {
                                            removeitem(hasitem(11));
                                            kartenobject[engagenr][4] = 5;
                                            to_dos--;
                                            kartenobject[engagenr][5] = 3;
                                            prepareTextoutput(24);
                                        } else {
                                            // get raindrop
                                            if (kartenobject[engagenr][4] == 33) {
                                                additem(12);
                                                kartenobject[engagenr][4] = 7;
                                                to_dos--;
                                            } else {
                                                // get silverhammer
                                                if (kartenobject[engagenr][4] == 34) {
                                                    additem(13);
                                                    kartenobject[engagenr][4] = 7;
                                                    to_dos--;
                                                } else {
                                                    // free goddess
                                                    if (kartenobject[engagenr][4] == 53 && hasitem(14) < 5) {
                                                        removeitem(hasitem(14));
                                                        kartenobject[engagenr][4] = 7;
                                                        to_dos--;
                                                        prepareTextoutput(54);
                                                    } else {
                                                        // ancient one
                                                        if (kartenobject[engagenr][4] == 63) {
                                                            to_dos--;
                                                            kartenobject[engagenr][4] = 7;
                                                        } else {
                                                            // execute script
                                                            if (kartenobject[engagenr][4] == 6) {
                                                                kartenobject[engagenr][0] = 99;
                                                                kartenobject[engagenr][2] = 0;
                                                                if (chapter == 8) {
                                                                    chapter = 9;
                                                                    prepareTextoutput(90);
                                                                    start = 10;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            showstats = 26;
                        }

                        if (kartenobject[engagenr][3] == 2) {
                            if (kartenobject[engagenr][4] == 0) {
                                prepareTextoutput((chapter * 10) + 1);
                                if (to_dos == 0) {
                                    kartenobject[engagenr][4] = 2;
                                    prepareTextoutput((chapter * 10) + 2);
                                }
                                showstats = 35;
                            } else {
                                if (kartenobject[engagenr][4] == 1) {
                                    prepareTextoutput((chapter * 10) + 2);
                                    kartenobject[engagenr][4]++;
                                    showstats = 35;
                                } else {
                                    prepareTextoutput(9);
                                    showstats = 99;
                                }
                            }
                        }
                    }
                    if (kartenobject[engagenr][3] > 9) {
                        showstats = kartenobject[engagenr][3];
                        if (kartenobject[engagenr][3] == 25) {
                            prepareTextoutput(7);
                            showstats = 26;
                        }
                        if (kartenobject[engagenr][3] == 26) {
                            additem(kartenobject[engagenr][4]);
                            prepareTextoutput(8);
                            kartenobject[engagenr][3] = 25;
                            showstats = 26;
                        }
                    }
                    pressed = 0;
                    movex = 0;
                    movey = 0;
                }

                // enter city
                if (engage == 50) {
                    copyobjects(0, 1);
                    location = 1;
                    oldx = x - movex;
                    oldy = y - movey;
                    x = 15;
                    y = 18;
                    xmapsize = 30;
                    ymapsize = 20;
                    updateMapPostion();
                    movex = 0;
                    movey = 0;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;
                }
                // locked door
                if (engage == 51 || engage == 53 || engage == 55) {
                    for (e = 0; e < 10; e++) {
                        if (sMessageDauer[e] == 0) {
                            break;
                        }
                    }
                    showmessage = "";
                    sMessageColor[e] = 0xffff;
                    sMessageX[e] = (byte) x;
                    sMessageY[e] = (byte) y;
                    sMessageAnim[e] = 0;
                    x -= movex;
                    y -= movey;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;
                    i = hasitem(kartenobject[engagenr][4]);
                    if (i < 4) {
                        kartenobject[engagenr][2]++;
                        removeitem(i);
                        showmessage = "unlocked!!";
                    }
                    if (i > 3) {
                        showmessage = "locked...";
                    }
                    sMessage[e] = showmessage;
                    sMessageDauer[e] = 10;
                    must_wait = 4;
                }

                // enter dungeon
                if (engage == 52) {
                    e = kartenobject[engagenr][3];
                    copyobjects(0, 2 + e);
                    location = 2 + e;
                    oldx = x - movex;
                    oldy = y - movey;
                    x = 11;
                    y = 18;
                    xmapsize = 20;
                    ymapsize = 20;
                    updateMapPostion();
                    movex = 0;
                    movey = 0;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;
                }

                // enter dungeon
                if (engage == 54) {
                    e = kartenobject[engagenr][3];
                    copyobjects(0, 5 + e);
                    location = 5 + e;
                    oldx = x - movex;
                    oldy = y - movey;
                    x = 2;
                    y = 28;
                    xmapsize = 30;
                    ymapsize = 30;
                    updateMapPostion();
                    movex = 0;
                    movey = 0;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;
                }
            }

        }

        // show player stats / use item
        if (showstats == 1) {
            if (showpage < 10) {
                if (movex == -1) {
                    showpage--;
                    showitemcursor = 0;
                    showitempage = 0;
                }
                if (movex == 1) {
                    showpage++;
                    showitemcursor = 0;
                    showitempage = 0;
                }
                if (showpage > 7) {
                    showpage = 0;
                }
                if (showpage < 0) {
                    showpage = 7;
                }
            }

            // main page
            if (showpage == 0) {
                if (pressed == 1) {
                    showpage = 11;
                    pressed = 0;
                }
                if (pressed == 2) {
                    showpage = 12;
                    pressed = 0;
                }
            }

            // use potions
            if (showpage == 11) {
                if (pressed == 1 && potions1 > 0) {
                    potions1--;
                    hitpoints += 30;
                    if (hitpoints > maxhitpoints) {
                        hitpoints = maxhitpoints;
                    }
                }
                if (pressed == 2 && potions2 > 0) {
                    potions2--;
                    hitpoints += 100;
                    if (hitpoints > maxhitpoints) {
                        hitpoints = maxhitpoints;
                    }
                }
                if (pressed == 3 && potions3 > 0) {
                    potions3--;
                    hitpoints += 250;
                    if (hitpoints > maxhitpoints) {
                        hitpoints = maxhitpoints;
                    }
                }
                if (pressed == 9 && potions4 > 0) {
                    potions4--;
                    manapoints += 30;
                    if (manapoints > maxmanapoints) {
                        manapoints = maxmanapoints;
                    }
                }
            }

            if (showpage == 2) {
                if (pressed == 1) {
                    weapon_in_use++;
                    if (weapon_in_use > 1) {
                        weapon_in_use = 0;
                    }
                    spell_in_use = 0;
                    updatePlayerStats();
                }
                if (pressed == 2) {
                    showpage = 10;
                    pressed = 0;
                }
            }

            // use item and showitemlist
            if (showpage == 4) {
                if (movey == -1) {
                    showitemcursor--;
                    if (showitemcursor + showitempage < 0) {
                        showitemcursor++;
                    }
                    if (showitemcursor < 0) {
                        showitemcursor++;
                        showitempage--;
                    }
                }
                if (movey == 1) {
                    showitemcursor++;
                    if (showitemcursor + showitempage > 15) {
                        showitemcursor--;
                    }
                    if (showitemcursor >= (maxlistitems - 1)) {
                        showitempage++;
                        showitemcursor--;
                    }
                }
            }

            if (showpage == 5) {
                if (movey == -1) {
                    showitemcursor--;
                    if (showitemcursor + showitempage < 0) {
                        showitemcursor++;
                    }
                    if (showitemcursor < 0) {
                        showitemcursor++;
                        showitempage--;
                    }
                }
                if (movey == 1) {
                    showitemcursor++;
                    if (showitemcursor + showitempage > 9) {
                        showitemcursor--;
                    }
                    if (showitemcursor >= (maxlistitems - 1)) {
                        showitempage++;
                        showitemcursor--;
                    }
                }
                if (pressed == 1 && runes[showitempage + showitemcursor + 10] > 0) {
                    showpage = 15;
                    pressed = 0;
                    movex = 0;
                    movey = 0;
                }
            }
            
            if (showpage == 10) {
                if (pressed == 1) {
                    showpage = 5;
                    pressed = 0;
                }
                if (pressed == 3) {
                    showpage = 2;
                    pressed = 0;
                }
            }
            
            // menu
            if (showpage == 12) {
                if (pressed == 1) {
                    loadgame();
                }
                if (pressed == 2) {
                    savegame();
                }
                if (pressed == 9) {
                    stopAnimation();
                    midlet.exitRequested();
                }
                if (pressed == 3) {
                    showpage = 0;
                }
                pressed = 0;
            }

            // apply rune
            if (showpage == 15) {
                if (pressed > 0 && pressed < 3 && weaponslots[pressed - 1] > 0) {
                    if (runes[((weaponslots[pressed - 1] - 1) + ((pressed - 1) * 5))] == 0) {
                        for (e = 0; e < 5; e++) {
                            if (runes[((pressed - 1) * 5) + e] == 0) {
                                runes[((pressed - 1) * 5) + e] = runes[showitemcursor + showitempage + 10];
                                runes[showitemcursor + showitempage + 10] = 0;
                                e = 5;
                            }
                        }
                    }
                    updatePlayerStats();
                    showpage = 5;
                    pressed = 0;
                }
                if (pressed == 3) {
                    showpage = 5;
                    pressed = 0;
                }
                if (pressed == 9) {
                    runes[showitemcursor + showitempage + 10] = 0;
                    showpage = 5;
                    pressed = 0;
                }
            }

        }

        // shops
        if (showstats > 0) {
            gox = 0;
            goy = 0;
            engagenr = engagenr;

            if (pressed == 5 && showstats < 101) {
                showstats = 0;
            }

            if (showstats == 10) {
                // healing
                if (pressed == 1 && gold >= kartenobject[engagenr][4] + 5 && hitpoints != maxhitpoints) {
                    hitpoints += 20;
                    gold -= kartenobject[engagenr][4] + 5;
                    if (hitpoints > maxhitpoints) {
                        hitpoints = maxhitpoints;
                    }
                }
                if (pressed == 2 && gold >= ((maxhitpoints - hitpoints) / 20) * (kartenobject[engagenr][4] + 5) && hitpoints != maxhitpoints) {
                    gold -= ((maxhitpoints - hitpoints) / 20) * (kartenobject[engagenr][4] + 5);
                    hitpoints = maxhitpoints;
                }
            }

            // buy potions
            if (showstats == 11) {
                if (pressed == 1 && gold >= kartenobject[engagenr][4] + 10 && potions1 < 49) {
                    potions1++;
                    gold -= kartenobject[engagenr][4] + 10;
                }
                if (pressed == 2 && gold >= (kartenobject[engagenr][4] * 3) + 50 && potions2 < 29) {
                    potions2++;
                    gold -= (kartenobject[engagenr][4] * 3) + 50;
                }
                if (pressed == 3 && gold >= (kartenobject[engagenr][4] * 5) + 100 && potions3 < 19) {
                    potions3++;
                    gold -= (kartenobject[engagenr][4] * 5) + 100;
                }
                if (pressed == 9 && gold >= (kartenobject[engagenr][4] * 3) + 40 && potions4 < 49) {
                    potions4++;
                    gold -= (kartenobject[engagenr][4] * 3) + 40;
                }

            }

            // armor shop
            if (showstats == 12 || showstats == 13) {
                if (movex == -1) {
                    showpage--;
                }
                if (movex == 1) {
                    showpage++;
                }
                if (showpage > 9) {
                    showpage = 0;
                }
                if (showpage < 0) {
                    showpage = 9;
                }
                if (showstats == 12 && pressed == 1 && armortraderlist[kartenobject[engagenr][4]][showpage][3] <= gold) {
                    e = armortraderlist[kartenobject[engagenr][4]][showpage][0];
                    i = armors[e][2];
                    if (i <= endurance) {
                        gold -= armortraderlist[kartenobject[engagenr][4]][showpage][3];
                        armor = e;
                        armor_special = armortraderlist[kartenobject[engagenr][4]][showpage][2];
                        armor_special_ammount = armortraderlist[kartenobject[engagenr][4]][showpage][1];
                        showstats = 24;
                        updatePlayerStats();
                    }
                }
                // weapon shop
                if (showstats == 13 && pressed == 1 && weapontraderlist[kartenobject[engagenr][4]][showpage][3] <= gold) {
                    e = weapontraderlist[kartenobject[engagenr][4]][showpage][0];
                    i = weapons[e][3] + weapontraderlist[kartenobject[engagenr][4]][showpage][1];
                    if ((e < 13 && strength >= i) || ((e > 12 && e < 19) && dexterity >= i) || (e > 18 && intelligence >= i)) {
                        showstats = 14;
                        pressed = 0;
                    }
                }

            }

            // weapon shop
            if (showstats == 14 && (pressed >= 1 && pressed <= 2)) {
                weapon_in_use = pressed - 1;
                spell_in_use = 0;
                for (e = 0; e <= 4; e++) {
                    runes[e + (weapon_in_use * 5)] = 0;
                }
                gold -= weapontraderlist[kartenobject[engagenr][4]][showpage][3];
                weapon[weapon_in_use] = weapontraderlist[kartenobject[engagenr][4]][showpage][0];
                weaponmaterial[weapon_in_use] = weapontraderlist[kartenobject[engagenr][4]][showpage][1];
                weaponslots[weapon_in_use] = weapontraderlist[kartenobject[engagenr][4]][showpage][2];
                showstats = 24;
                updatePlayerStats();
            }

            if (showstats == 14 && pressed == 3) {
                showstats = 13;
            }

            // skill list
            if (showstats > 14 && showstats < 16) {
                if (movey == -1) {
                    showitemcursor--;
                    if (showitemcursor + showitempage < 0) {
                        showitemcursor++;
                    }
                    if (showitemcursor < 0) {
                        showitemcursor++;
                        showitempage--;
                    }
                }
                if (movey == 1) {
                    showitemcursor++;
                    if (showitemcursor + showitempage > 19) {
                        showitemcursor--;
                    }
                    if (showitemcursor >= (maxlistitems - 1)) {
                        showitempage++;
                        showitemcursor--;
                    }
                }
                if (pressed == 1) {
                    showstats = 21;
                    pressed = 0;
                    movex = 0;
                    movey = 0;
                }
            }

            // treasure
            if (showstats == 20) {
                truhenanim++;
                if (truhenanim > 9) {
                    truhenanim = 0;
                }
                if (pressed == 1) {
                    if (truhenanim > (9 + kartenobject[engagenr][3]) - (skills[9] * 3)) {
                        truhenstelle++;
                        truhenanim = 0;
                        if (truhenstelle == 5) {
                            truhenstelle = 0;
                            truhenanim = 0;
                            kartenobject[engagenr][2] = 30;
                            kartenobject[engagenr][3] = 0;
                            showstats = 0;
                            pressed = 0;
                        }
                    } else {
                        pressed = 0;
                        showstats = 0;
                    }
                    pressed = 0;
                }
                if (pressed == 5) {
                    showstats = 0;
                    pressed = 0;
                }
            }

            if (showstats == 21) {
                // skillshop
                if (pressed == 1 && gold >= goldcost && skillpoints >= spcost) {
                    if (showitemcursor + showitempage < 4) {
                        // per pres of stats
                        if (showitemcursor + showitempage == 0) {
                            strength++;
                        }
                        if (showitemcursor + showitempage == 1) {
                            dexterity++;
                        }
                        if (showitemcursor + showitempage == 2) {
                            intelligence++;
                        }
                        if (showitemcursor + showitempage == 3) {
                            endurance++;
                        }
                        gold -= goldcost;
                        skillpoints -= spcost;
                    } else {
                        // per press of magic, skills
                        if (req_str <= strength && req_dex <= dexterity && req_int <= intelligence) {
                            gold -= goldcost;
                            skillpoints -= spcost;
                            skills[(showitemcursor + showitempage) - 3]++;
                            updatePlayerStats();
                        }
                    }
                }
                if (pressed == 3) {
                    showstats = 15;
                }
            }

            // in combat magic
            if (showstats == 22) {

                if (movey == -1) {
                    showitemcursor--;
                }
                if (movey == 1) {
                    showitemcursor++;
                }
                if (showitemcursor > 3) {
                    showitemcursor = 3;
                }
                if (showitemcursor < 0) {
                    showitemcursor = 0;
                }
                if (pressed == 1) {
                    if (showitemcursor < 2) {
                        weapon_in_use = showitemcursor;
                        spell_in_use = 0;
                        updatePlayerStats();
                        showstats = 0;
                    }
                    if (showitemcursor > 1 && skills[10 + showitemcursor] > 0) {
                        spell_in_use = showitemcursor - 1;
                        showstats = 0;
                    }
                    if (pressed == 5) {
                        showstats = 0;
                    }
                }
            }

            // out of combat magic
            if (showstats == 23) {

                if (movey == -1) {
                    showitemcursor--;
                }
                if (movey == 1) {
                    showitemcursor++;
                }
                if (showitemcursor > 3) {
                    showitemcursor = 3;
                }
                if (showitemcursor < 0) {
                    showitemcursor = 0;
                }
                if (pressed == 1) {
                    if (showitemcursor == 0) {
                        if (skills[11] > 0 && manapoints >= 5 + (skills[11] * 3)) {	// spirit heal
                            showstats = 0;
                            spellanim = 6;
                            spellanimkind = 3;
                            hitpoints += (zufall(skills[11] * 10)) + (skills[11] * 15);
                            manapoints -= 5 + (skills[11] * 3);
                            if (hitpoints > maxhitpoints) {
                                hitpoints = maxhitpoints;
                            }
                        }
                    }
                    int mindamage, maxdamage;
                    if (showitemcursor == 1) {
                        if (skills[14] > 0 && manapoints >= 10 + (skills[14] * 5)) { // aby strom
                            showstats = 0;
                            spellanim = 6;
                            spellanimkind = 4;
                            mindamage = (skills[14] * 8) + 12 + ((skills[14] * skills[14]) / 3);
                            maxdamage = mindamage * 2;
                            manapoints -= 10 + (skills[14] * 5);
                            massenschaden(x, y, mindamage, maxdamage, showitemcursor);
                        }
                    }
                    if (showitemcursor == 2) {
                        if (skills[15] > 0 && manapoints >= 12 + (skills[15] * 8)) { // karma wheel
                            showstats = 0;
                            spellanim = 6;
                            spellanimkind = 5;
                            mindamage = (skills[15] * 6) + 14 + ((skills[15] * skills[15]) / 3);
                            maxdamage = mindamage * 2;
                            manapoints -= 12 + (skills[15] * 8);
                            massenschaden(x, y, mindamage, maxdamage, showitemcursor);
                        }
                    }
                    if (showitemcursor == 3) {
                        if (skills[16] > 0 && manapoints >= 10 + (skills[16] * 8)) { // manashield
                            showstats = 0;
                            spellanim = 6;
                            spellanimkind = 6;
                            manapoints -= 10 + (skills[16] * 8);
                            manashield = (skills[16] * 2) + 3;
                            if (skills[16] > 2) {
                                manashield += skills[16] - 2;
                            }
                            if (skills[16] > 4) {
                                manashield += skills[16] - 4;
                            }
                            if (skills[16] > 6) {
                                manashield += skills[16] - 6;
                            }
                            if (skills[16] > 8) {
                                manashield += skills[16] - 8;
                            }
                            manashieldanim = 80 + (skills[16] * 40);
                        }
                    }
                }
            }


            if (showstats == 29 && pressed == 1) {
                showstats = 24;
            }


            // key as to-do

            if (showstats == 30) {
                e = hasitem(kartenobject[engagenr][4]);
                if (e < 4) {
                    removeitem(e);
                    showstats = 34;
                    i = kartenobject[engagenr][4];
                    kartenobject[engagenr][4] = (byte) (i - 6);
                    kartenobject[engagenr][3] = 34;
                }
            }

            // dialog as to-do
            if (showstats == 34) {
                e = kartenobject[engagenr][4];
                if (e < 4) {
                    gold += kartenobject[engagenr][4] * startlevel * 20;
                }
                kartenobject[engagenr][3] = 25;
            }

            // end of chapter
            if (showstats == 99 && pressed == 1) {
                chapter++;
                showstats = 0;
                pressed = 0;
                start = -1;
                to_dos = createWorld(chapter);
            }
            if (showstats == 102 && pressed > 0) {
                restart();
                start = 0;
                showstats = 0;
                showpage = 0;
            }


            pressed = 0;
            movex = 0;
            movey = 0;

        }

        must_wait--;
        if (must_wait < 0) {
            must_wait = 0;
        }
        pressed = 0;
    }

}

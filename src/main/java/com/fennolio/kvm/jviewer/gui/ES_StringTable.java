package com.fennolio.kvm.jviewer.gui;

/**
 * Holds the Spanish text for the viewer's messages, menus and dialogs. Each string is stored under
 * a fixed key, and the English gloss for many rows sits in the comment at the end of the row.
 */
public class ES_StringTable
{



    /**
     * Every inner array has exactly two elements: the key at index 0 and the display text at index
     * 1. For example, in {"2_1_KVMCLIENT", "Error al inicializar la SSL"} the key is element 0 and
     * the message is element 1.
     */
    public static final Object[][] StringTable = {

    	//---Global Strings
    	{"A_1_GLOBAL" ,   		    "iDRACView"},			//Application name
    	{"A_2_GLOBAL",				"Consola virtual" },               // Virtual Console

    	//---VJVIEWER Strings
    	{"1_1_JVIEWER"     ,   		"Par\u00e1metros incorrectos"},    //Invalid Arguments
    	{"1_2_OK"          ,   		"Aceptar"},                    //OK
    	{"1_3_Cancel"      ,   		"Cancelar" },                  //Cancel

    	//---KVMClient Strings
    	{"2_1_KVMCLIENT",		    "Error al inicializar la SSL"},			   //Failed to Initialize TLS
    	{"2_2_KVMCLIENT",		    "Error al abrir un socket de v\u00eddeo"},	       //Failed to open socket for video
        {"2_3_KVMCLIENT",           "Se ha alcanzado el n\u00famero m\u00e1ximo de sesiones permitidas. Cierre otras sesiones y vuelva a intentarlo"},        //iDRACView reached maximum Sessions allowed. Please close some sessions and try again.
        {"2_4_KVMCLIENT",			"El servicio de la consola virtual rechaz\u00f3 la conexi\u00f3n." },		       //Virtual Console service refused the connection.
    	{"2_5_KVMCLIENT",           "Error al inicializar la SSL para el socket de HID"},	 		       //Failed to initialize TLS for HID socket
    	{"2_6_KVMCLIENT",		    "Error al abrir el socket del HID"},		 	               //Failed to open socket for HID

    	//--- SSLWrapper Strings
    	{"3_1_SSLWRAPPER",          "Tal algoritmo no existe: "},                   //No such algorithm
    	{"3_2_SSLWRAPPER",		    "Excepci\u00f3n de administraci\u00f3n clave: "},		 //Key Management Exception
    	{"3_3_SSLWRAPPER",	        "Fall\u00f3 la configuraci\u00f3n de b\u00faferes\n"},               //Setting buffers failed.\n
    	{"3_4_SSLWRAPPER",	        "No se puede encontrar el certificado en la clasificaci\u00f3n de claves predeterminada para validarlo.\n"  +						    //Certificate could not be found at the default Key Store for validation.\n
    								"Cargue el certificado a trav\u00e9s del panel de control de Java y vuelva a intentarlo.\n"                 +						     //Import the certificate again through The Java Control Panel.
                                    "El panel de control de Java se puede encontrar en los siguientes lugares\n"  +						    //Open the Java Control Panel from following location.
                                    "Windows: Inicio->Programas->Panel de control->Java\n"+						//Windows: Start->Programs->Control Panel->Java
                                    "Linux: Men\u00fa->Configuraci\u00f3n->Java"},							//Linux: Menu->Setup->Java

        {"3_5_SSLWRAPPER",	        "Error al desempaquetar"},                      //Failed to unwrap

    	//--- CDROMRedir Strings
    	{"4_1_CDROMREDIR",		    "No se puede encontrar la biblioteca del empaquetador de CD"},	   //Unable to find CD packetizer library
    	{"4_2_CDROMREDIR",		    "Error al cerrar la conexi\u00f3n de CD: "},		 //Failure in closing CD connection:
    	{"4_3_CDROMREDIR",			"No se tienen privilegios de usuario suficientes para ejecutar la redirecci\u00f3n de medios virtuales"},	    //Insufficient User privileges to perform Virtual Media Redirection
    	{"4_4_CDROMREDIR",			"Los dispositivos de los medios virtuales ya se est\u00e1n utilizando.\n"+                                    //Virtual Media devices are already in use. \n
    	                            " Si ha generado un comando de desconexi\u00f3n, el dispositivo puede tardar hasta 3 minutos en finalizar la conexi\u00f3n anterior y aceptar una nueva.\n"+        //If you issued a disconnect command, the device may take up to 3 minutes to complete the previous connection before a new one is accepted.
    	                            " Los dispositivos de los medios virtuales est\u00e1n siendo utilizados por el cliente con la siguiente direcci\u00f3n IP:"},					 //The virtual media devices are being used by the client at the following IP address:
    	{"4_5_CDROMREDIR",		    "No se puede iniciar la redirecci\u00f3n de CD"},				 //CD Redirection could not be started
    	{"4_6_CDROMREDIR",			"C\u00f3digo operativo inesperado: "},									 //Unexpected Op Code:
    	{"4_7_CDROMREDIR",			"No se puede abrir el CD"},							 //CD could not be opened
    	{"4_8_CDROMREDIR",			"Se interrumpi\u00f3 mientras se un\u00eda al subproceso de CD"},         //Interrupted while joining cd thread
    	{"4_9_CDROMREDIR",			"No se puede encontrar la lista de unidades de CD"},			 //Cannot find list of cd drives
    	{"4_10_CDROMREDIR",			"Los dispositivos de medios virtuales est\u00e1n actualmente en estado de desconexi\u00f3n. Utilice la p\u00e1gina web de configuraci\u00f3n para cambiar el estado y vuelva a intentarlo."},     //Virtual Media devices are currently set to detach. Use the Configuration page to change the State of the device and try again.
    	{"4_11_CDROMREDIR",			"La autentificaci\u00f3n fall\u00f3."},                                                   //Authentication Failed.
    	{"4_12_CDROMREDIR",         "No es posible abrir el dispositivo de CD especificado. No es posible continuar con la redirecci\u00f3n de CD."}, //Unable to open specified CD device. Unable to proceed with CD redirection.
    	//--- FLOPPYRedir Strings
    	{"5_1_FLOPPYREDIR",		    "No se puede encontrar la biblioteca de empaquetador de disco flexible"},	   //Unable to find floppy packetizer library
    	{"5_2_FLOPPYREDIR",		    "Error al cerrar la conexi\u00f3n de disco flexible: "},		 //Failure in closing floppy connection:
    	{"5_3_FLOPPYREDIR",			"No se tienen privilegios de usuario suficientes para ejecutar la redirecci\u00f3n de medios virtuales"},	    //Insufficient User privileges to perform Virtual Media Redirection
    	{"5_4_FLOPPYREDIR",			"Los dispositivos de los medios virtuales ya se est\u00e1n utilizando.\n"+                                    //Virtual Media devices are already in use. \n
    	                            " Si ha generado un comando de desconexi\u00f3n, el dispositivo puede tardar hasta 3 minutos en finalizar la conexi\u00f3n anterior y aceptar una nueva.\n"+        //If you issued a disconnect command, the device may take up to 3 minutes to complete the previous connection before a new one is accepted.
    	                            " Los dispositivos de los medios virtuales est\u00e1n siendo utilizados por el cliente con la siguiente direcci\u00f3n IP:"},					 //The virtual media devices are being used by the client at the following IP address:
    	{"5_5_FLOPPYREDIR",		    "No se puede iniciar la redirecci\u00f3n de disco flexible"},				 //Floppy Redirection could not be started
    	{"5_6_FLOPPYREDIR",			"C\u00f3digo inesperado: "},												 //Unexpected Code:
    	{"5_7_FLOPPYREDIR",			"No se puede abrir el disco flexible o la memoria USB. Otra aplicaci\u00f3n ya est\u00e1 usando el disco flexible o la memoria USB.\n"+    //Unable to open floppy or USB Key. Another application may be using floppy or USB Key.\n
    	                            "Si el contenido de los medios est\u00e1 abierto en una ventana de explorador, cierre la ventana\n"+					    //If contents of a media is opened in an explorer window, then please close the window\n
    	                            "o si los medios ya se han montado, desm\u00f3ntelos e intente de nuevo"},					            //or if the media has already been mounted, unmount it and then try again
    	{"5_8_FLOPPYREDIR",			"Se interrumpi\u00f3 mientras se un\u00eda al subproceso de disco flexible"},            //Interrupted while joining floppy thread
    	{"5_9_FLOPPYREDIR",			"No se puede encontrar la lista de unidades de disco flexible"},			 //Cannot find list of floppy drives
    	{"5_10_FLOPPYREDIR",		"Los dispositivos de medios virtuales est\u00e1n actualmente en estado de desconexi\u00f3n. Utilice la p\u00e1gina web de configuraci\u00f3n para cambiar el estado y vuelva a intentarlo."},     //Virtual Media devices are currently set to detach. Use the Configuration page to change the State of the device and try again.
    	{"5_11_FLOPPYREDIR",		"La autentificaci\u00f3n fall\u00f3."},                                       //Authentication Failed.
    	{"5_12_FLOPPYREDIR",        "La ruta de acceso del archivo de imagen del disco flexible/memoria USB es demasiado extensa. No es posible continuar con la redirecci\u00f3n de disco flexible/memoria USB"}, //The Floppy/USB Key image File path is too long. Unable to proceed with Floppy/USB Key redirection.
        {"5_13_FLOPPYREDIR",        "No es posible abrir la unidad de disco flexible/memoria USB especificada. No es posible continuar con la redirecci\u00f3n de disco flexible/memoria USB"}, //Unable to open specified Floppy/USB Key device. Unable to proceed with Floppy/USB Key redirection.

        //--- IUSBRedir Strings
    	{"6_1_IUSBREDIR",		    "Direcci\u00f3n IP no v\u00e1lida: No se puede redireccionar el CD"},	//Invalid IP:Cannot redirect cd
    	{"6_2_IUSBREDIR",		    "Unidad de origen no v\u00e1lida: no se puede redireccionar el CD"},		 //Invalid Source Drive:Cannot redirect cd
    	{"6_3_IUSBREDIR",			"La sesi\u00f3n anterior de redirecci\u00f3n de CD/ISO no se cerr\u00f3 correctamente"},	    //Previous CD/ISO redirection session could not be closed properly
    	{"6_4_IUSBREDIR",			"La redirecci\u00f3n de CD no se pudo iniciar"},	    //CD Redirection could not be started
    	{"6_5_IUSBREDIR",			"La redirecci\u00f3n de CD no es compatible con esta plataforma"},	    //CD Redirection not supported on this platform
    	{"6_6_IUSBREDIR",			"No se puede redireccionar el CD"}, 								    //Cannot redirect cd
        {"6_7_IUSBREDIR",			"No se puede cancelar la redirecci\u00f3n de CD/ISO. Intente nuevamente."},	    //Unable to cancel CD/ISO redirection. Please try again.
        {"6_8_IUSBREDIR",		    "Direcci\u00f3n IP no v\u00e1lida: no se puede redireccionar la imagen de CD"},	//Invalid IP:Cannot redirect cd image
    	{"6_9_IUSBREDIR",		    "Archivo de imagen no v\u00e1lido: no se puede redireccionar la imagen de CD"},		 //Invalid Image File:Cannot redirect cd image
    	{"6_10_IUSBREDIR",			"La sesi\u00f3n anterior de redirecci\u00f3n de CD/ISO no se cerr\u00f3 correctamente"},	    //Previous CD/ISO redirection session could not be closed properly
    	{"6_11_IUSBREDIR",			"La redirecci\u00f3n de imagen de CD no se pudo iniciar"},	    //CD Image Redirection could not be started
    	{"6_12_IUSBREDIR",			"La redirecci\u00f3n de imagen de CD no es compatible con esta plataforma"},	    //CD Image Redirection not supported on this platform
    	{"6_13_IUSBREDIR",			"No se puede redireccionar la imagen de CD "}, 						    //Cannot redirect cd image
    	{"6_14_IUSBREDIR",			"Direcci\u00f3n IP no v\u00e1lida. No se puede redireccionar el disco flexible"},	    //Invalid	IP. Cannot redirect floppy	disk
        {"6_15_IUSBREDIR",			"Unidad de origen no v\u00e1lida. No se puede redireccionar el disco flexible"},	    //Invalid Source Drive. Cannot redirect floppy disk
        {"6_16_IUSBREDIR",			"La sesi\u00f3n de redirecci\u00f3n de imagen de disco flexible o el disco flexible anterior no pudo cerrarse correctamente"},	    //Previous floppy Redirection session or floppy drive could not be closed properly
    	{"6_17_IUSBREDIR",			"La redirecci\u00f3n de disco flexible no se pudo iniciar"},	    //Floppy Redirection could not be started
    	{"6_18_IUSBREDIR",			"La redirecci\u00f3n de disco flexible no es compatible con esta plataforma"},	    //Floppy Redirection not supported on this platform
    	{"6_19_IUSBREDIR",			"No se puede redireccionar el disco flexible"}, 				 //Cannot redirect floppy disk
        {"6_20_IUSBREDIR",			"No se puede cancelar la redirecci\u00f3n de imagen de disco flexible o el disco flexible. Intente nuevamente."},	    //Unable to cancel floppy redirection or floppy image redirection. Please try again.
        {"6_21_IUSBREDIR",	        "Direcci\u00f3n IP no v\u00e1lida: no se puede redireccionar la imagen de disco flexible"},	//Invalid IP: Cannot redirect floppy image
        {"6_22_IUSBREDIR",		    "Archivo de imagen no v\u00e1lido: no se puede redireccionar la imagen de disco flexible"},	//Invalid Image File: Cannot redirect floppy image
        {"6_23_IUSBREDIR",			"La sesi\u00f3n de redirecci\u00f3n de imagen de disco flexible o el disco flexible anterior no pudo cerrarse correctamente"},	    //Previous floppy Redirection session or floppy drive could not be closed properly
        {"6_24_IUSBREDIR",			"La redirecci\u00f3n de imagen de disco flexible no se pudo iniciar"},	    //Floppy Image Redirection could not be started
        {"6_25_IUSBREDIR",			"La redirecci\u00f3n de imagen de disco flexible no es compatible con esta plataforma"},	    //Floppy Image Redirection not supported on this platform
        {"6_26_IUSBREDIR",			"No se puede redireccionar la imagen de disco flexible "},  				 //Cannot redirect floppy image
        {"6_27_IUSBREDIR",          "Elija la unidad de CD que desea redireccionar"},       //Select the CD device you want to redirect
        {"6_28_IUSBREDIR",          "Selecci\u00f3n de CD"},                        //CD selection
		{"6_29_IUSBREDIR",          "Elija la unidad de disco flexible que desea redireccionar"},       //Select the Floppy drive you want to redirect
        {"6_30_IUSBREDIR",          "Selecci\u00f3n de disco flexible"},                        //Floppy selection
        {"6_31_IUSBREDIR",			"O introduzca manualmente la letra de la unidad de disco flexible"},	    //Or manually enter the floppy drive letter
        {"6_32_IUSBREDIR",          "Los datos de los medios virtuales est\u00e1n da\u00f1ados, as\u00ed que se desconect\u00f3 la redirecci\u00f3n de los medios virtuales. Vuelva a conectar los medios virtuales"},	    //Virtual Media is corrupted, hence terminating the Virtual Media Redirection. Please reconnect Virtual Media.

    	//--- JList Strings
    	{"7_1_JLIST" ,   		    "Cancelar esta operaci\u00f3n y cerrar la ventana"},                 //Cancel this operation and close this window
    	{"7_2_JLIST" ,   		    "Aprobar la selecci\u00f3n actual y cerrar la ventana" },                       //Accept the current selection and close this window
    	{"7_3_JLIST" ,   		    "Introducir manualmente una selecci\u00f3n para esta ventana"},                       //Manually enter a selection for this window
    	{"7_4_JLIST" ,   		    "Ventana de lista"},                           //List Window

		//--- PacketManager Strings
    	{"8_1_PACKETMAST",		    "No se puede interpretar el nombre del host: "},		        //Cannot resolve hostname:
    	{"8_2_PACKETMAST",			"Tal algoritmo no existe: "},								    //No such algorithm
    	{"8_3_PACKETMAST",			"Excepci\u00f3n de administraci\u00f3n clave: "},									    //Key Management Exception
    	{"8_4_PACKETMAST",			"Excepci\u00f3n de SSL recibida: "},                           //Received SSLException:
    	{"8_5_PACKETMAST",			"El servicio de medios virtuales cerr\u00f3 la conexi\u00f3n"},                        //Virtual Media service closed connection
    	{"8_6_PACKETMAST",			"Se acab\u00f3 el tiempo de espera mientras se recib\u00edan los datos"}, 					    //Timeout reading data:

    	//--- IUSBRedirection  Strings
    	{"9_1_IUSBREDIR",		  "Clave de cifrado da\u00f1ada"},                       //Encryption Key has been corrupted

        //--- Bandwidth Strings
    	{"9_1_BW",		  "Detectando ancho de banda. Espere por favor..."},  //Checking for Available Bandwidth. Please Wait...
        {"9_2_BW",		  "Detectando ancho de banda. Espere por favor..."},  //Checking for Available Bandwidth. Please Wait...
        {"9_3_BW",		  "Cambiando la configuraci\u00f3n de ancho de banda. Espere por favor..."},  //Changing Bandwidth Setting. Please Wait...
        {"9_4_BW",		  "Terminado"},                                         //Completed.

		//---B_Directory Panel Strings
		{"A_1_DP" ,				   	"Examinar"} ,          //Browse

        //---FloatingMenubar Strings
		{"B_1_FMB" ,				"Ocultar autom\u00e1ticamente"},//Auto Hide
       	{"B_2_FMB" ,				"Men\u00fa"},                            //Menu
    	{"B_3_FMB" ,				"No conectado"},                 //Disconnected
        {"B_4_FMB" ,				"Minimizar"},                         //Minimize
    	{"B_5_FMB" ,				"Cambiar a ventana de fotograma"},                    //Switch to Frame Window
    	{"B_6_FMB" ,				"Cerrar"},

		//---JViewerFrame Strings
		{"C_1_JVF" ,				"No conectado"},
        {"C_2_JVF" ,				"Se est\u00e1 usando la redirecci\u00f3n de medios virtuales. Si cierra esta ventana se cancelar\u00e1 la redirecci\u00f3n de medios virtuales.\n"
								   +"\u00bfDesea continuar?"},
    	{"C_3_JVF" ,				"Confirmar"},

		//---JViewerApp Strings
        {"D_1_JVAPP"               ,"El host est\u00e1 apagado"},
		{"D_2_JVAPP"               ,"Fall\u00f3 la conexi\u00f3n"},
	    {"D_3_JVAPP"               ,"El archivo ya existe. \u00bfDesea reemplazarlo?"},
		{"D_4_JVAPP"               ,"Confirmar"},
		{"D_5_JVAPP"               ,"No se puede guardar la imagen en esta ubicaci\u00f3n "},    //Cannot save image at this location
		{"D_6_JVAPP"               ,"Ancho de banda detectado"},
		{"D_7_JVAPP"               ,"Versi\u00f3n"},
		{"D_8_JVAPP"               ,"Copyright (c) Example Systems Inc., 2011. Todos los derechos reservados."},
		{"D_9_JVAPP"               ,"Acerca de iDRACView"},
		{"D_10_JVAPP"              ,"El cifrado de teclado y mouse fue activado por otras sesiones."},   //Keyboard and mouse encryption enabled by other sessions
		{"D_11_JVAPP"              ,"Activando cifrado para esta sesi\u00f3n"},           //Enabling encryption for this session
		{"D_12_JVAPP"              ,"Se alcanz\u00f3 el n\u00famero m\u00e1ximo de sesiones. No se puede ejecutar la solicitud.\n"  +   //Maximum sessions reached. Cant process request.\n
		                            "Cierre otras sesiones activas y vuelva a intentarlo."},     //Please close some active sessions and try again.
		{"D_13_JVAPP"              ,"La configuraci\u00f3n de redirecci\u00f3n ha cambiado. Se reiniciar\u00e1 el motor de redirecci\u00f3n.\n"+      //Redirection Configuration has changed. Redirection Engine will be restarted.\n
									"La sesi\u00f3n actual ha sido cerrada por el servicio de redirecci\u00f3n. Vuelva a conectarse."},            //The current session has been closed by the Redirection service. Please re-login.
		{"D_14_JVAPP"              ,"La redirecci\u00f3n est\u00e1 desactivada. Cambie la configuraci\u00f3n y vuelva a intentarlo."},
		{"D_15_JVAPP"              ,"Est\u00e1 tratando de conectarse a un puerto que no es seguro. Trate de conectarse a un puerto seguro."},
		{"D_16_JVAPP"			   ,"La autentificaci\u00f3n fall\u00f3. El s\u00edmbolo que se gener\u00f3 para esta sesi\u00f3n ha expirado. Cierre esta sesi\u00f3n y vuelva a intentarlo"}, // Authentication failed. The token generated for this session has expired
		{"D_17_JVAPP"              ,"Los privilegios de usuario no son suficientes. No es posible continuar con la redirecci\u00f3n de la consola virtual."},	//Insufficient user privileges. Unable to proceed with Virtual Console redirection
		{"D_18_JVAPP"              ,"El servicio de redirecci\u00f3n ha cerrado la sesi\u00f3n actual. Vuelva a conectarse."},	//The Redirection service has closed the current session. Please re-login.
		{"D_19_JVAPP"              ,"S\u00edmbolo de sesi\u00f3n no v\u00e1lido. La autentificaci\u00f3n fall\u00f3."},	//Invalid session token. Authentication failed.
		{"D_20_JVAPP"              ,"La redirecci\u00f3n de la consola virtual ha sido desactivada. \u00bfDesea continuar usando la redirecci\u00f3n de medios virtuales?"},	// Virtual console redirection has been disabled. Do you want to continue with virtual media redirection?
        {"D_21_JVAPP",			   "Debido al tiempo de espera"},  //Due to Inactivity
		{"D_22_JVAPP",			   "usuario con direcci\u00f3n IP"}, //user with IP address
		{"D_23_JVAPP",			   "debido al tiempo de espera"}, //Due to inactivity
		{"D_24_JVAPP",			   "est\u00e1 en la sesi\u00f3n actual"}, //is in session
		{"D_25_JVAPP",			   "Acceso a la consola virtual denegado por " },//Virtual Console access denied by
		{"D_26_JVAPP",			   "\u00bfDesea continuar con los medios virtuales?"}, //Do you want to continue with virtual media?
		{"D_27_JVAPP",			   "Acceso parcial (s\u00f3lo en v\u00eddeo) concedido por"}, //Partial (View only) access granted by
		{"D_28_JVAPP",			   "Acceso total a la consola virtual otorgado por"}, //Full access to virtual console granted by
		{"D_29_JVAPP",		      	"Privilegio de la consola virtual"}, //Virtual console privilege
		{"D_30_JVAPP",			     ", el visor est\u00e1 cerrado"}, //, viewer is closed
		{"D_31_JVAPP",			   "Debido al tiempo de espera a solicitud de"}, //Due to inactivity at request of
		{"D_32_JVAPP",			   "Se est\u00e1 cerrando el visor..."}, //Closing viewer...
		{"D_33_JVAPP",			   "Se bloque\u00f3 la consola virtual: No tiene privilegio para ver la pantalla" }, //Virtual console blocked: User doesn't have screen view privilege
		{"D_34_JVAPP",			   "No es posible iniciar la consola virtual. S\u00f3lo se permite una sesi\u00f3n de consola virtual para " },    //Cannot start virtual console, Only one virtual console session is allowed per
		{"D_35_JVAPP",			   "del mismo cliente."},     //of same client
		{"D_36_JVAPP",			   "Se agot\u00f3 el tiempo de espera para aprobar la solicitud de compartir." },  //Session Approval request timed out.
		{"D_37_JVAPP",          "Usuario"},
		{"D_38_JVAPP",             "Se solicit\u00f3 acceso a la consola virtual para la sesi\u00f3n actual, pero se acab\u00f3 el tiempo de espera de la solicitud"},  //Virtual console access is requested for current session by, but the request timed out.
		{"D_39_JVAPP",          "con direcci\u00f3n IP"},
		{"D_40_JVAPP",             "Se reinici\u00f3 la consola virtual. Se est\u00e1 cerrando la consola remota"},  //Virtual console is being reset. Remote console is being closed.
		{"D_41_JVAPP",             "Est\u00e1 a punto de ejecutar una acci\u00f3n de control del servidor. \u00bfEst\u00e1 seguro de que desea continuar?"}, //Executing Host Server Control Action, Are you sure you want to proceed?


	   //---JViewer Strings
		{"E_1_JVIEW"          	  ,	"No se puede continuar la redirecci\u00f3n de mouse en el modo de mouse de Linux"},       //Cannot continue Mouse Redirection with Linux Mouse Mode
		{"E_2_JVIEW"            ,	"Modo de mouse no v\u00e1lido. No se ha recibido el paquete de respuesta del modo de mouse del servicio de la consola virtual. Vuelva a intentarlo m\u00e1s tarde."} ,    //Invalid Mouse mode. Mouse mode Reply pkt not received from Virtual console service. Please try again later.
		{"E_3_JVIEW"        	  ,	"Se present\u00f3 una excepci\u00f3n mientras se iniciaba la redirecci\u00f3n del mouse en el modo de mouse de Linux.\n"  +  //An exception has occured while starting Mouse redirection with Linux mouse mode.\n
         							"Cierre esta sesi\u00f3n y vuelva a intentarlo.\n"  +       //Please close this session and try again.
									"Si el problema persiste, cambie al modo de mouse absoluto y vuelva a intentarlo."},     //If problem persists, change Mouse Mode to Absolute Mode and try again.
		{"E_4_JVIEW"       	 	  ,	"La redirecci\u00f3n de mouse en el modo de mouse de Linux requiere que el tama\u00f1o de la ventana de redirecci\u00f3n sea de al menos"},      //Redirection window size must be at least
		{"E_5_JVIEW"        		,	"El tama\u00f1o actual de la ventana es "},         //Current window size is
		{"E_6_JVIEW"        		,	"Cambie el tama\u00f1o de la ventana y vuelva a intentarlo."},            //Please change window size and try again.
		{"E_7_JVIEW"         	  ,	"M\u00e1s de la mitad de la ventana de redirecci\u00f3n de consola ha salido de los l\u00edmites de la pantalla.\n"  +    //More than half of the console redirection window has moved out of the desktop boundary.\n
         							 "Por lo menos la mitad de la ventana de redirecci\u00f3n debe ser visible al usar la redirecci\u00f3n de mouse en el modo de mouse de Linux.\n"  +    //Atleast half of the console redirection window must be visible when using Mouse Redirection with Linux Mouse Mode.\n
         							 "Se recomienda que pueda ver toda la pantalla cuando use este modo.\n"  +        //It is suggested that you should be able to see the entire desktop while using this mode.\n
         							 "Mueva o cambie el tama\u00f1o de la ventana y vuelva a intentarlo"},//Please move or resize the window and try again.

		{"E_8_JVIEW"       	 	  ,	" Este modelo de color no es compatible con la versi\u00f3n actual del visor de Java. Instale una versi\u00f3n m\u00e1s reciente."}, //This color Model is not currently supported by JViewer. Please upgrade to latest vjviewer.jar
	    //---JViewerMenu Strings
	    {"F_1_JVM" ,                "V\u00eddeo"},
		{"F_2_JVM" ,				"Pausar"},
		{"F_3_JVM" ,				"Reanudar"},
		{"F_4_JVM" ,				"Actualizar"},
		{"F_5_JVM" ,				"Capturar la pantalla actual"},
	    {"F_6_JVM" ,				"Pantalla completa"},
	    {"F_7_JVM" ,				"Salir"},
	    {"F_8_JVM" ,				"Teclado"},
	    {"F_9_JVM" ,				"Mantener presionada la tecla Alt derecha"},
		{"F_10_JVM" ,				"Mantener presionada la tecla Alt izquierda"},
		{"F_11_JVM" ,				"Tecla izquierda de Windows"},
	    {"F_12_JVM" ,               "Mantener presionado"},
		{"F_13_JVM" ,				"Presionar y soltar"},
		{"F_14_JVM" ,				"Tecla derecha de Windows"},
	    {"F_15_JVM" ,				"Macros"},
	    {"F_16_JVM" ,				"Ctrl+Alt+Supr"},
		{"F_17_JVM" ,				"Alt+Tab"},
		{"F_18_JVM" ,				"Alt+Esc"},
		{"F_19_JVM" ,				"Ctrl+Esc"},
		{"F_20_JVM" ,				"Alt+Espacio"},
		{"F_21_JVM" ,				"Alt+Entrar"},
	    {"F_22_JVM" ,				"Alt+Gui\u00f3n"},
		{"F_23_JVM" ,				"Alt+F4"},
		{"F_24_JVM" ,				"Alt+ImprPant"},
		{"F_25_JVM" ,				"ImprPant"},
		{"F_26_JVM" ,				"F1"},
		{"F_27_JVM" ,				"Pausar"},
	    {"F_28_JVM" ,               "Paso de teclado"},
		{"F_29_JVM" ,               "Mouse"},
		{"F_30_JVM" ,				"Sincronizar cursor"},
		{"F_31_JVM" ,				"Opciones"},
	    {"F_32_JVM" ,               "Modo de color"},
		{"F_33_JVM" ,				"De 15 bits"},
		{"F_34_JVM" ,				"De 7 bits"},
		{"F_35_JVM" ,				"Color de 4 bits"},
		{"F_36_JVM" ,				"Gris de 4 bits"},
		{"F_37_JVM" ,				"Gris de 3 bits"},
	    {"F_38_JVM" ,               "Medios"},
	    {"F_39_JVM" ,				"Asistente de medios virtuales..."},
		{"F_40_JVM" ,				"Ayuda"},
		{"F_41_JVM" ,				"Acerca de"},
	    {"F_42_JVM" ,               "Comandos de v\u00eddeo"},
		{"F_43_JVM" ,				"Comandos de teclado"},
	    {"F_44_JVM" ,				"Comandos de mouse"},
		{"F_45_JVM" ,				"Establecimiento de opciones"},
		{"F_46_JVM" ,				"Comandos de ayuda"},
	    {"F_47_JVM" ,		        "Cambiar a pantalla completa o a modo normal"},
		{"F_48_JVM" ,				"Pausar la redirecci\u00f3n de consola virtual"},
		{"F_49_JVM" ,				"Reanudar la redirecci\u00f3n de consola virtual"},
		{"F_50_JVM" ,				"Actualizar la redirecci\u00f3n de consola virtual"},
		{"F_51_JVM" ,				"Captura la pantalla actual"},
	    {"F_52_JVM" ,				"Mantener presionada la tecla Alt derecha"},
		{"F_53_JVM" ,				"Mantener presionada la tecla Alt izquierda"},
		{"F_54_JVM" ,				"Mantener presionada la tecla Windows izquierda"},
	    {"F_55_JVM" ,				"Presionar y soltar la tecla Windows izquierda"},
	    {"F_56_JVM" ,				"Mantener presionada la tecla Windows derecha"},
	    {"F_57_JVM" ,				"Presionar y soltar la tecla Windows derecha"},
	    {"F_58_JVM" ,				"Presionar la combinaci\u00f3n de teclas Alt+Ctrl+Supr"},
		{"F_59_JVM" ,				"Presionar la combinaci\u00f3n la teclas Alt+Tab"},
	    {"F_60_JVM" ,				"Presionar la combinaci\u00f3n de teclas Alt+Esc"},
		{"F_61_JVM" ,				"Presionar la combinaci\u00f3n de teclas Ctrl+Esc"},
		{"F_62_JVM" ,				"Presionar la combinaci\u00f3n de teclas Alt+Espacio"},
		{"F_63_JVM" ,				"Presionar la combinaci\u00f3n de teclas Alt+Entrar"},
		{"F_64_JVM" ,				"Presionar la combinaci\u00f3n de teclas Alt+Gui\u00f3n"},
		{"F_65_JVM" ,				"Presionar la combinaci\u00f3n de teclas Alt+F4"},
		{"F_66_JVM" ,				"Presionar la combinaci\u00f3n de teclas Alt+ImprPant"},
		{"F_67_JVM" ,				"Presionar la tecla ImprPant"},
		{"F_68_JVM" ,				"Presionar la tecla F1"},
		{"F_69_JVM" ,				"Presionar la tecla Pausa"},
	    {"F_70_JVM" ,				"Activar/desactivar paso de teclado"},
		{"F_71_JVM" ,				"Sincronizar cursor de mouse"},
		{"F_72_JVM" ,				"Detectar ancho de banda autom\u00e1ticamente"},
	    {"F_73_JVM" ,               "Seleccionar ancho de banda de 256 Kbps"},
	    {"F_74_JVM" ,               "Seleccionar ancho de banda de 512 Kbps"},
	    {"F_75_JVM" ,               "Seleccionar ancho de banda de 1 Mbps"},
	    {"F_76_JVM" ,               "Seleccionar ancho de banda de 10 Mbps"},
	    {"F_77_JVM" ,				"Seleccionar ancho de banda de 100 Mbps"},
	    {"F_78_JVM" ,				"Redirecci\u00f3n de teclado, v\u00eddeo y mouse"},
		{"F_79_JVM" ,				"Acceso a medios virtuales"},
	    {"F_80_JVM" ,               "Muestra el asistente de medios virtuales"},
	    {"F_81_JVM" ,					"Modos de color admitidos"},  //Supported Color Modes
		{"F_82_JVM" ,					"Color de 15 bits"},    //15 bit Color
		{"F_83_JVM" ,					"Color de 7 bits"},    //7 bit Color
		{"F_84_JVM" ,					"Color de 4 bits"},    //4 bit Color
		{"F_85_JVM" ,					"Gris de 4 bits"},   //4 bit Gray
		{"F_86_JVM" ,					"Gris de 3 bits"},    //3 bit Gray
		{"F_87_JVM" ,				"Macros de teclado"},
		{"F_88_JVM" ,				"Alt+D"},
		{"F_89_JVM" ,				"Alt+M"},
		{"F_90_JVM" ,				"Oprima las teclas Alt+D"},
		{"F_91_JVM" ,				"Oprima las teclas Alt+M"},
	    {"F_92_JVM" ,				"Alt+Pet Sis+M"},
	    {"F_93_JVM" ,				"Alt+Pet Sis+P"},
	    {"F_94_JVM" ,				"Alt+Pet Sis+T"},
	    {"F_95_JVM" ,				"Presione las teclas Alt+Pet Sis+M"},
	    {"F_96_JVM" ,				"Presione las teclas Alt+Pet Sis+P"},
	    {"F_97_JVM" ,				"Presione las teclas Alt+Pet Sis+T"},
		{"F_98_JVM" ,				"Encender el host"},
		{"F_99_JVM" ,				"Apagar el host"},
	    {"F_100_JVM" ,				"Apagar ordenadamente el host"},
		{"F_101_JVM" ,				"Realizar ciclo de encendido del host"},
		{"F_102_JVM" ,				"Restablecer el host"},
		{"F_103_JVM" ,				"Ocultar el cursor local"},
		{"F_104_JVM",               "Alimentaci\u00f3n"}, //Power
		{"F_105_JVM",               "Encender el sistema"}, //Power On System
		{"F_106_JVM",               "Apagar el sistema"}, //Power Off System
		{"F_107_JVM",				"Apagado ordenado"},
		{"F_108_JVM",               "Restablecer el sistema (reinicio mediante sistema operativo)"},//Reset System(warm boot)
		{"F_109_JVM",               "Realizar ciclo de encendido del sistema (reinicio mediante suministro de energ\u00eda)"}, //Power cycle System(cold boot)
		{"F_110_JVM",               "Comandos de alimentaci\u00f3n"},//Power control commands

		//---Virtual Media Strings
	    {"G_1_VMD" ,                 "Medios virtuales"},
		{"G_2_VMD" ,				   "Medios de disco flexible/memoria USB"},
		{"G_3_VMD" ,				   "Medios de CD"},
		{"G_4_VMD" ,				   "Estatus"},
		{"G_5_VMD" ,				   "Disco flexible virtual"},
		{"G_6_VMD" ,				   "No conectado"},
		{"G_7_VMD" ,				   "n/a"},
	    {"G_8_VMD" ,                   "CD virtual"},
	    {"G_9_VMD" ,				   "Unidad de destino"},
		{"G_10_VMD" ,				   "Conectado a"},
		{"G_11_VMD" ,				   "Bytes de lectura"},
		{"G_12_VMD" ,				   "Conectar CD/DVD"},
	    {"G_13_VMD" ,				   "Conectar disco flexible"},
	    {"G_14_VMD" ,				   "Ayuda"},
		{"G_15_VMD" ,				   "Cerrar"},
	    {"G_16_VMD" ,				   "Salir"},
	    {"G_17_VMD" , 					"Se est\u00e1 usando la redirecci\u00f3n de medios virtuales. Si cierra esta ventana se cancelar\u00e1 la redirecci\u00f3n de medios virtuales.\n"
									  +"\u00bfDesea continuar?"},
		{"G_18_VMD" ,                   "Desconectar"},//disconnect
		{"G_19_VMD" ,                   "Imagen ISO"},
		{"G_20_VMD" ,					"Imagen de disco flexible"},
	    {"G_21_VMD" ,                  "KB"},
		//---KVM Menu Strings
		{"H_1_KVMS" ,				   	"Permitir la consola virtual"},//Allow Virtual Console
		{"H_2_KVMS" ,				   	"Permitir s\u00f3lo v\u00eddeo"},
		{"H_3_KVMS" ,				   	"Acceso denegado"},
		{"H_4_KVMS" ,				   	"Conceder permiso a"},
		{"H_5_KVMS" ,				   	"usuario con direcci\u00f3n IP"},
		{"H_6_KVMS" ,				   	"Privilegios de uso compartido de la consola virtual"},//Virtual Console Sharing Privilege
		{"H_7_KVMS" ,				   	"segundo(s) restante(s)"},
		{"H_8_KVMS" ,				   	"Solicitando permiso para tener acceso a la consola virtual desde  "},//Requesting permission to access to virtual console from
		{"H_9_KVMS" ,				  	"Seleccione un permiso"},														//Select Privilege
		{"H_10_KVMS" ,				    "INFORMACI\u00d3N"},
		{"H_11_KVMS" ,				  	"Se cerr\u00f3 la sesi\u00f3n de la consola virtual."},
		{"H_12_KVMS" ,				  	"usuario"},
		{"H_13_KVMS" ,                  "con direcci\u00f3n IP"},//With IP address

		//--- Virtual Media Messages
		{"I_1_VFMT" , 					"El disco flexible/medio USB conectado ha sido retirado. Desconectando la redirecci\u00f3n del disco flexible/medio USB"},
		{"I_2_VFMT" , 					"Est\u00e1 desconectada la redirecci\u00f3n del disco flexible/medio USB"},
		{"J_1_VCMT" , 					"El medio CD-ROM ha sido retirado. Desconectando la redirecci\u00f3n del medio CD-ROM"},
		{"J_2_VCMT" , 					"Est\u00e1 desconectada la redirecci\u00f3n del medio CD-ROM"},
		{"Z_1_MISC" ,				   	"iniciado"} //started
    };
}
